/*
 * Sends an edited alarm list for one device through AlarmModel.saveAlarm, the same call
 * AlarmPresenter uses for saving, and reports the String result to the update screen.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Alarm;
import com.britenor.watchclient.model.equipment.AlarmModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IAlarmUpdateView;

import java.util.List;

public class AlarmUpdatePresenter extends BaseMvpPresenter<IAlarmUpdateView> {

    private AlarmModel alarmModel = new AlarmModel();

    public void updateAlarm(String simpleName,String currentImei,List<Alarm.DataBean> list){
        // Loading is requested unguarded, so a view must be attached before updateAlarm is called.
        // Only the replies are checked for a live view.
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultUpdateAlarmSuccess((String) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultUpdateAlarmFail((String) paramObject);
                }
            }
        };
        alarmModel.saveAlarm(simpleName, currentImei, list, callBack);
    }
}
