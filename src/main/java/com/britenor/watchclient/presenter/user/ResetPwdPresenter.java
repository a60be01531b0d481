/*
 * Submits a password reset (username, password and verification code) through ResetPwdModel and
 * reports the string reply to the reset-password view. Loading is shown before the call. Each
 * reply is passed on only while the view is attached and its activity is alive.
 */
package com.britenor.watchclient.presenter.user;

import com.britenor.watchclient.model.user.ResetPwdModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.user.IResetPwdView;

public class ResetPwdPresenter extends BaseMvpPresenter<IResetPwdView> {
    private ResetPwdModel resetPwdModel = new ResetPwdModel();

    public void resetPwd(String tag, String username, String password, String code) {
        getmMvpView().requestLoading();
        resetPwdModel.resetPwd(tag, username, password, code, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultResetPwdSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultResetPwdFailure((String) o);
                }
            }
        });
    }
}
