/*
 * Callbacks for a code request: requestLoading, then a success or a failure message.
 */
package com.britenor.watchclient.view.user;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IFindPwdView extends IMvpBaseView {
    void requestLoading();

    void resultCodeSuccess(String msg);
    void resultCodeFailure(String msg);

}
