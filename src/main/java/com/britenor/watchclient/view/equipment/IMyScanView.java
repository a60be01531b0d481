/*
 * Callbacks for a single check operation; success and failure each carry a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IMyScanView extends IMvpBaseView{

    void requestLoading();

    void resultCheckSuccess(String response);

    void resultCheckFailure(String response);

}
