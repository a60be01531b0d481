/*
 * Callbacks for Wi-Fi lists and setup: the list report and the Wi-Fi setting each return a string
 * on success or failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IWifiSettingListView extends IMvpBaseView{

    void requestLoading();

    void resultWifiListReportSuccess(String response);

    void resultWifiListReportFail(String response);

    void resultSettingWifiSuccess(String response);

    void resultSettingWifiFail(String response);

}
