/*
 * Sends Wi-Fi configuration to a device and requests its Wi-Fi list report through
 * WifiSettingModel, passing String results back to IWifiSettingListView. settingWifi puts the view
 * into a loading state before it calls the model, while wifiListReport does not. Both callbacks
 * forward a result only when a view is attached and isActivityAlive() is true.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.model.equipment.WifiSettingModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IWifiSettingListView;

public class WifiSettingListPresenter extends BaseMvpPresenter<IWifiSettingListView> {
    /**
     * This model instance is separate from the one WifiSettingPresenter creates; the two
     * presenters share no model state.
     */
    private WifiSettingModel wifiSettingModel = new WifiSettingModel();

    public WifiSettingListPresenter() {
    }

    /**
     * wifiName, wifiPwd and isOpen reach the model unchanged, and the presenter does not validate
     * them.
     */
    public void settingWifi(String simpleName, String currentImei, String wifiName, String wifiPwd, boolean isOpen) {
        // This call has no null check, so a view must be attached before settingWifi is called.
        getmMvpView().requestLoading();
        wifiSettingModel.settingWifi(simpleName, currentImei, wifiName, wifiPwd, isOpen, new MyCallBack() {
            @Override
            public void Success(Object success) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSettingWifiSuccess((String) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSettingWifiFail((String) error);
                }
            }
        });
    }

    public void wifiListReport(String simpleName, String currentImei) {
        wifiSettingModel.wifiListReport(simpleName, currentImei, new MyCallBack() {
            @Override
            public void Success(Object success) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // The report arrives as a String and is handed on without parsing.
                    getmMvpView().resultWifiListReportSuccess((String) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultWifiListReportFail((String) error);
                }
            }
        });
    }
}
