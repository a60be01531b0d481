/*
 * Reads and writes a device's SOS phone list through SOSPhoneModel for ISOSPhoneView. getSOSPhone
 * delivers an SOSPhone bean without a loading state. settingSOSPhone requests loading, sends a
 * list of SOSPhone.DataBean entries and reports a status string. Results are forwarded only while
 * a view is attached and its activity is alive.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.SOSPhone;
import com.britenor.watchclient.model.equipment.SOSPhoneModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.ISOSPhoneView;

import java.util.List;

public class SOSPhonePresenter extends BaseMvpPresenter<ISOSPhoneView>{
    private SOSPhoneModel sosPhoneModel = new SOSPhoneModel();

    public void getSOSPhone(String simpleName,String deviceid) {
        sosPhoneModel.getSOSPhone(simpleName, deviceid, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetSOSPhoneSuccess((SOSPhone) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetSOSPhoneFail((String) o);
                }
            }
        });
    }

    public void settingSOSPhone(String simpleName,String deviceid,List<SOSPhone.DataBean> sosPhones) {
        // The view is used with no null check, so call this only while a view is attached.
        getmMvpView().requestLoading();
        // The list is handed to the model as given; this presenter makes no checks on its size or
        // entries.
        sosPhoneModel.settingSOSPhone(simpleName, deviceid, sosPhones, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSettingSOSPhoneSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSettingSOSPhoneFail((String) o);
                }
            }
        });
    }
}
