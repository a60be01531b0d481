/*
 * Sends a MiFi on/off setting, together with name and password, through MifiSettingModel and
 * reports the resulting status string to IMifiSettingView.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.model.equipment.MifiSettingModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IMifiSettingView;

public class MifiSettingPresenter extends BaseMvpPresenter<IMifiSettingView>{
    private MifiSettingModel mifiSettingModel = new MifiSettingModel();

    /**
     * 开关mifi
     * @param simpleName
     * @param deviceid
     * @param name
     * @param pwd
     * @param isopen
     */
    public void settingMifi(String simpleName,String deviceid,String name,String pwd,boolean isopen) {
        // Requires an attached view, since it is used here without a null check; the loading
        // request is made before the model call.
        getmMvpView().requestLoading();
        mifiSettingModel.settingMifi(simpleName, deviceid, name, pwd, isopen, new MyCallBack() {
            @Override
            public void Success(Object o) {
                // Results that arrive after the view is gone or the activity has died are
                // discarded.
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSettingMifiSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSettingMifiFail((String) o);
                }
            }
        });
    }
}
