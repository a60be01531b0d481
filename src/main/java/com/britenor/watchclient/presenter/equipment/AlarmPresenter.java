/*
 * Connects an alarm screen to AlarmModel. selectAlarm loads the alarm set for one device, and
 * saveAlarm sends an edited list back. Each request passes an anonymous MyCallBack to the model.
 * The callback forwards success or failure to the view only while getmMvpView is non-null and
 * isActivityAlive reports true, so replies that arrive after the screen has gone are dropped.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Alarm;
import com.britenor.watchclient.model.equipment.AlarmModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IAlarmView;

import java.util.List;

public class AlarmPresenter extends BaseMvpPresenter<IAlarmView> {

    private AlarmModel alarmModel = new AlarmModel();

    public void selectAlarm(String simpleName, String imei){
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                // The model must deliver an Alarm on success, because any other type fails this
                // cast.
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSelectAlarmSuccess((Alarm) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSelectAlarmFail((String) paramObject);
                }
            }
        };
        alarmModel.selectAlarm(simpleName, imei, callBack);
    }

    public void saveAlarm(String simpleName, String currentImei, List<Alarm.DataBean> list){
        // Loading is shown before the request without a null check, so a view must already be
        // attached when saving.
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultOpenOrCloseAlarmSuccess((String) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultOpenOrCloseAlarmFail((String) paramObject);
                }
            }
        };
        alarmModel.saveAlarm(simpleName, currentImei, list, callBack);
    }
}
