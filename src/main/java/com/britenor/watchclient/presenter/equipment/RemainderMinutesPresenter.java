/*
 * Asks RemainderMinutesModel for a device's remaining minutes and passes either the count or the
 * failure text to IRemainderMinutesView, while the view is attached and the activity is alive.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.model.equipment.RemainderMinutesModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IRemainderMinutesView;

public class RemainderMinutesPresenter extends BaseMvpPresenter<IRemainderMinutesView>{
    private RemainderMinutesModel remainderMinutesModel = new RemainderMinutesModel();

    public void getMinutes(String simpleName,String deviceid) {
        remainderMinutesModel.getRemainderMinutes(simpleName, deviceid, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // The payload is cast to Integer, so the model must supply a boxed integer on
                    // success. No loading state is requested for this query.
                    getmMvpView().resultRemainderMinutesSuccess((Integer) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultRemainderMinutesFail((String) o);
                }
            }
        });
    }
}
