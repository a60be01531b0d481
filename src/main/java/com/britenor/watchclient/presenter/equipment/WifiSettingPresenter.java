/*
 * Changes a device's Wi-Fi state through WifiSettingModel.closeWifi and reports the String outcome
 * to IWifiSettingView. It shows loading before the request and forwards success or failure only
 * while a view is attached and isActivityAlive() holds.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.model.equipment.WifiSettingModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IWifiSettingView;

public class WifiSettingPresenter extends BaseMvpPresenter<IWifiSettingView> {
    private WifiSettingModel wifiSettingModel = new WifiSettingModel();

    public WifiSettingPresenter() {
    }

    /**
     * isOpen is passed to the model unchanged, so the model receives whatever state the caller
     * supplies.
     */
    public void closeWifi(String simpleName, String currentImei, String wifiName, String wifiPwd, boolean isOpen) {
        // This call is unguarded, so a view must be attached first or a NullPointerException is
        // thrown.
        getmMvpView().requestLoading();
        wifiSettingModel.closeWifi(simpleName, currentImei, wifiName, wifiPwd, isOpen, new MyCallBack() {
            @Override
            public void Success(Object success) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultCloseSuccess((String) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultCloseFail((String) error);
                }
            }
        });
    }
}
