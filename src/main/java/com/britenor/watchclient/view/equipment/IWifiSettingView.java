/*
 * Callbacks for closing Wi-Fi, reporting success or failure as a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IWifiSettingView extends IMvpBaseView{

    void requestLoading();

    void resultCloseSuccess(String response);

    void resultCloseFail(String response);
}
