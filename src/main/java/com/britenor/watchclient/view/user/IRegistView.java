/*
 * Callbacks for registration and for a code request, each a success and failure pair carrying only
 * message strings.
 */
package com.britenor.watchclient.view.user;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IRegistView extends IMvpBaseView {
    void requestLoading();

    void resultSuccess(String msg);
    void resultFailure(String msg);
    void resultCodeSuccess(String msg);
    void resultCodeFailure(String msg);

}
