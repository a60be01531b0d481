/*
 * Sends three commands to a watch, named by IMEI, on behalf of the logged-in user: remote
 * power-off, silent call and find watch. Each method follows one pattern. It shows loading on the
 * view, calls the matching MainActivityModel method with a callback, and hands the string reply to
 * the view's own success or failure method.
 */
package com.britenor.watchclient.presenter.user;

import com.britenor.watchclient.model.user.MainActivityModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.user.IMainActivityView;

public class MainActivityPresenter extends BaseMvpPresenter<IMainActivityView> {
    private MainActivityModel mainActivityModel = new MainActivityModel();

    public void remotePoweroff(String tag, String imei, String loginUserName) {
        // Unlike the callbacks, this call does not check for a null view, so it relies on the
        // caller having attached one first.
        getmMvpView().requestLoading();
        mainActivityModel.remotePoweroff(tag, imei, loginUserName, new MyCallBack() {
            @Override
            public void Success(Object o) {
                // The reply arrives later, possibly after the screen has closed. The null and
                // liveness check keeps the result from reaching a destroyed activity.
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultRemotePoweroffSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultRemotePoweroffFailure((String) o);
                }
            }
        });
    }

    public void silenceCall(String tag, String imei, String loginUserName) {
        getmMvpView().requestLoading();
        mainActivityModel.silenceCall(tag, imei, loginUserName, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSilenceCallSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSilenceCallFailure((String) o);
                }
            }
        });
    }

    public void findWatch(String tag, String imei, String loginUserName) {
        getmMvpView().requestLoading();
        mainActivityModel.findWatch(tag, imei, loginUserName, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultFindWatchSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultFindWatchFailure((String) o);
                }
            }
        });
    }
}
