/*
 * Callbacks for a login request: success hands over the resulting User, while failure gives only a
 * message string.
 */
package com.britenor.watchclient.view.user;

import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface ILoginView extends IMvpBaseView {

    void requestLoading();

    void resultSuccess(User user);
    void resultFailure(String msg);

}
