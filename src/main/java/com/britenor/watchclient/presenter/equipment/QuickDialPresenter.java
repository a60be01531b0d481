/*
 * Loads and saves a device's three quick-dial numbers through QuickDialModel and forwards each
 * outcome to IQuickDialView. getQuickDial delivers a Quickdial bean and shows no loading state.
 * settingQuickDial sends phone1 to phone3 in that order and reports a status string. Callbacks
 * ignore results once the view is detached or the activity is no longer alive.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Quickdial;
import com.britenor.watchclient.model.equipment.QuickDialModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IQuickDialView;

public class QuickDialPresenter extends BaseMvpPresenter<IQuickDialView>{
    private QuickDialModel quickDialModel = new QuickDialModel();

    /**
     * 获取快捷号码
     * @param simpleName
     * @param deviceid
     */
    public void getQuickDial(String simpleName,String deviceid) {
        // Fetching does not call requestLoading, so the view keeps whatever state it had until a
        // result arrives.
        quickDialModel.getQuickDial(simpleName, deviceid, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetQuickDialSuccess((Quickdial) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetQuickDialFail((String) o);
                }
            }
        });
    }

    /**
     * 设置快捷号码
     * @param simpleName
     * @param deviceid
     * @param phone1
     * @param phone2
     * @param phone3
     */
    public void settingQuickDial(String simpleName,String deviceid,String phone1,String phone2,String phone3) {
        // The view is used here without a null check, so saving must happen only while a view is
        // attached.
        getmMvpView().requestLoading();
        quickDialModel.settingQuickDial(simpleName, deviceid, phone1, phone2, phone3, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSettingQuickDialSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSettingQuickDialFail((String) o);
                }
            }
        });
    }
}
