/*
 * Callbacks for a settings screen covering two independent requests, one returning a User and one
 * returning an AppUpdateInfo. Each has a failure variant carrying a message, and requestLoading
 * completes the set.
 */
package com.britenor.watchclient.view.fragment;

import com.britenor.watchclient.bean.AppUpdateInfo;
import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface ISettingView extends IMvpBaseView {

    void requestLoading();

    void resultGetUserInfoSuccess(User user);

    void resultGetUserInfoFailure(String msg);

    void resultGetAppUpdateInfoSuccess(AppUpdateInfo appUpdateInfo);

    void resultGetAppUpdateInfoFailure(String msg);


}
