package com.britenor.watchclient.presenter.fagment;

import com.britenor.watchclient.bean.AppUpdateInfo;
import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.model.fagment.SettingFragmentModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.fragment.ISettingView;

public class SettingFragmentPresenter extends BaseMvpPresenter<ISettingView> {
    private SettingFragmentModel settingFragmentModel = new SettingFragmentModel();

    public void getUserInfo(String tag, String loginUserName) {
        getmMvpView().requestLoading();
        settingFragmentModel.getUserInfo(tag, loginUserName, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetUserInfoSuccess((User) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetUserInfoFailure((String) o);
                }
            }
        });
    }

    public void getAppUpdateInfo(String tag) {
        getmMvpView().requestLoading();
        settingFragmentModel.getAppUpdateInfo(tag, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetAppUpdateInfoSuccess((AppUpdateInfo) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetAppUpdateInfoFailure((String) o);
                }
            }
        });
    }
}
