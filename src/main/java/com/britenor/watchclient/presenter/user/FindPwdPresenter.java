/*
 * Asks RegistModel to send a verification code for a phone number and passes the reply to the
 * find-password view. The view's loader is turned on before the request. Each reply is passed on
 * only if the view is still attached and its activity is alive.
 */
package com.britenor.watchclient.presenter.user;

import com.britenor.watchclient.model.user.RegistModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.user.IFindPwdView;

public class FindPwdPresenter extends BaseMvpPresenter<IFindPwdView> {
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
}
