/*
 * Callbacks for two requests, updating user info and logging out, each answered by a success or
 * failure message, plus requestLoading.
 */
package com.britenor.watchclient.view.user;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IUserInfoView extends IMvpBaseView {
    void resultUpdateUseInfoSuccess(String msg);

    void resultUpdateUseInfoFailure(String msg);

    void resultLogoutSuccess(String msg);

    void resultLogoutFailure(String msg);


    void requestLoading();
}
