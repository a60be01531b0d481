/*
 * Callbacks for a password reset request: requestLoading, then a success or a failure message.
 */
package com.britenor.watchclient.view.user;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IResetPwdView extends IMvpBaseView {
    void requestLoading();

    void resultResetPwdSuccess(String msg);

    void resultResetPwdFailure(String msg);



}
