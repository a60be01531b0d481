/*
 * Handles two account requests through UserInfoModel: changing nickname and avatar, and logging
 * out. On success, updateUserInfo copies the nickname and head returned by the server into the
 * caller's User object, so the caller sees the change without reloading. Both methods show loading
 * first and report to the view only while it is attached and alive.
 */
package com.britenor.watchclient.presenter.user;

import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.model.user.UserInfoModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.user.IUserInfoView;

public class UserInfoPresenter extends BaseMvpPresenter<IUserInfoView> {
    private UserInfoModel userInfoModel = new UserInfoModel();

    /**
     * 修改昵称或头像; 成功后把服务器返回的昵称和头像写回userBean
     */
    public void updateUserInfo(String tag, String username, final User userBean, String nickname, String headPath) {
        getmMvpView().requestLoading();
        userInfoModel.updateUserInfo(tag, username, nickname, headPath, new MyCallBack() {
            @Override
            public void Success(Object o) {
                // The copy into userBean happens before the view check, so the caller's User is
                // updated even if the screen has closed in the meantime. Here the reply is cast to
                // User, unlike the string replies of the other callbacks.
                userBean.setNickname(((User) o).getNickname());
                userBean.setHead(((User) o).getHead());
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultUpdateUseInfoSuccess("修改成功");
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultUpdateUseInfoFailure((String) o);
                }
            }
        });
    }

    public void logout(String tag, String username) {
        getmMvpView().requestLoading();
        userInfoModel.logout(tag, username, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultLogoutSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultLogoutFailure((String) o);
                }
            }
        });
    }
}
