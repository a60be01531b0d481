/*
 * Reads and saves a device's user settings through UserSettingModel and reports the results to
 * IUserSettingView. Each callback checks that a view is attached and that isActivityAlive() holds
 * before forwarding. It then casts the payload to the type the view expects: UserSetting for a
 * read, Equipment for a save and String for any failure.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.bean.UserSetting;
import com.britenor.watchclient.model.equipment.UserSettingModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IUserSettingView;

public class UserSettingPresenter extends BaseMvpPresenter<IUserSettingView> {
    /**
     * A single model is shared by selectSetting and saveUserSetting.
     */
    private UserSettingModel userSettingModel = new UserSettingModel();

    public UserSettingPresenter() {
    }

    public void selectSetting(String simpleName, String currentImei) {
        userSettingModel.selectUserSetting(simpleName, currentImei, new MyCallBack() {
            @Override
            public void Success(Object success) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSelectSettingSuccess((UserSetting) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSelectSettingFail((String) error);
                }
            }
        });
    }

    /**
     * The four booleans go to the model unchanged and in this order, so swapping two arguments at
     * a call site silently changes which setting is written.
     */
    public void saveUserSetting(String simpleName, String currentImei, boolean isStrangerCall, boolean isNopoweroff,
                                boolean isAutoanswer, boolean isSavepower) {
        // This call is unguarded: if getmMvpView() returns null here, a NullPointerException
        // follows before any request is made.
        getmMvpView().requestLoading();
        userSettingModel.saveUserSetting(simpleName, currentImei, isStrangerCall, isNopoweroff, isAutoanswer, isSavepower, new MyCallBack() {
            @Override
            public void Success(Object success) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // A save reports an Equipment rather than a UserSetting; any other payload
                    // type throws ClassCastException at this cast.
                    getmMvpView().resultSaveSuccess((Equipment) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSaveFailure((String) error);
                }
            }
        });
    }
}
