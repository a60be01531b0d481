/*
 * Reads and saves a device's work mode through WorkModeModel and reports to IWorkModeView. A read
 * delivers a WorkMode. A save first shows loading and then delivers an Equipment. Both paths drop
 * the result when no view is attached or isActivityAlive() is false.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.bean.WorkMode;
import com.britenor.watchclient.model.equipment.WorkModeModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IWorkModeView;

public class WorkModePresenter extends BaseMvpPresenter<IWorkModeView> {
    private WorkModeModel workModeModel = new WorkModeModel();

    public WorkModePresenter() {
    }

    /**
     * No loading state is requested for the read, unlike saveWorkMode.
     */
    public void selectWorkMode(String simpleName, String currentImei) {
        workModeModel.selectWorkMode(simpleName, currentImei, new MyCallBack() {
            @Override
            public void Success(Object success) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSelectWorkModeSuccess((WorkMode) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSelectWorkModeFail((String) error);
                }
            }
        });
    }

    /**
     * currentWorkMode goes to the model as an int unchanged; the presenter does not check its
     * range.
     */
    public void saveWorkMode(String simpleName, String currentImei, int currentWorkMode) {
        // This call has no null check, so a view must be attached before saveWorkMode is called.
        getmMvpView().requestLoading();
        workModeModel.saveWorkMode(simpleName, currentImei, currentWorkMode, new MyCallBack() {
            @Override
            public void Success(Object success) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // The save result must be an Equipment, or this cast throws
                    // ClassCastException.
                    getmMvpView().resultSaveWorkModeSuccess((Equipment) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSaveWorkModeFailure((String) error);
                }
            }
        });
    }
}
