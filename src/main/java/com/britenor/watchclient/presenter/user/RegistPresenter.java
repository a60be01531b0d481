/*
 * Drives the two steps of registration. sendCode asks RegistModel for a verification code for a
 * phone number, and regist submits the username, password and code. Both show loading first and
 * pass the string reply to the register view only while it is attached and its activity is alive.
 */
package com.britenor.watchclient.presenter.user;

import com.britenor.watchclient.model.user.RegistModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.user.IRegistView;

public class RegistPresenter extends BaseMvpPresenter<IRegistView> {
    private RegistModel registModel = new RegistModel();

    public void sendCode(String tag, String phone) {
        getmMvpView().requestLoading();
        registModel.sendCode(tag, phone, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultCodeSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultCodeFailure((String) o);
                }
            }
        });
    }

    /**
     * The code is passed to the model unchanged. This presenter keeps no state between sendCode
     * and regist, so the view must supply the code itself.
     */
    public void regist(String tag, String username, String password, String code) {
        getmMvpView().requestLoading();
        registModel.regist(tag, username, password, code, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSuccess((String) o);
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
