/*
 * Empty marker type that the view callback interfaces here extend; it declares no methods.
 */
package com.britenor.watchclient.view.base;

public interface IMvpBaseView {

}
