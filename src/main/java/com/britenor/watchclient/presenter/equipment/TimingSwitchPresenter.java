/*
 * Reads and updates a device's timing-switch settings through TimingSwitchModel and passes each
 * model result to the attached ITimingSwitchView. Both methods give the model a MyCallBack. Its
 * Success and Fail forward a result only when getmMvpView() is non-null and isActivityAlive() is
 * true, so results that arrive once the view is gone are dropped.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.TimingSwitch;
import com.britenor.watchclient.model.equipment.TimingSwitchModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.ITimingSwitchView;

public class TimingSwitchPresenter extends BaseMvpPresenter<ITimingSwitchView> {
    /**
     * One model instance per presenter, shared by the read request and the update request.
     */
    private TimingSwitchModel timingSwitchModel = new TimingSwitchModel();

    public TimingSwitchPresenter() {
    }

    public void selectTimingSwitchInfo(String simpleName, String IMEI) {
        timingSwitchModel.selectTimingSwitchInfo(simpleName, IMEI, new MyCallBack() {
            @Override
            public void Success(Object success) {
                // The result is skipped when no view is attached or the activity is not alive. The
                // model must pass a TimingSwitch here, or the cast throws ClassCastException.
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().selectTimingSwitchSuccess((TimingSwitch) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // Failures are expected as a String message; any other payload type fails at
                    // this cast.
                    getmMvpView().selectTimingSwitchFail((String) error);
                }
            }
        });

    }

    public void changeTimingSwitchInfo(String simpleName, String currentIMEI, TimingSwitch timingSwitch) {
        // This call has no null check, unlike the callbacks, so a view must be attached before
        // changeTimingSwitchInfo is called. Loading is requested before the model call starts.
        getmMvpView().requestLoading();
        timingSwitchModel.changeTimingSwitchInfo(simpleName, currentIMEI, timingSwitch, new MyCallBack() {
            @Override
            public void Success(Object success) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().changeTimingSwitchSuccess((String) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().changeTimingSwitchFail((String) error);
                }
            }
        });
    }

}
