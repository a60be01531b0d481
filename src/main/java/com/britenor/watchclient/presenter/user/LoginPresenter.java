/*
 * Sends the login request through LoginModel and hands the reply to the login view: a User object
 * on success, a message string on failure. The view is told to show loading first. Each reply is
 * dropped if the view has been detached or its activity is gone.
 */
package com.britenor.watchclient.presenter.user;

import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.model.user.LoginModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.user.ILoginView;

public class LoginPresenter extends BaseMvpPresenter<ILoginView> {
    private LoginModel loginModel = new LoginModel();

    public void login(String tag, String username, String password) {
        getmMvpView().requestLoading();
        loginModel.login(tag, username, password, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSuccess((User) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultFailure((String) o);
                }
            }
        });
    }
}
