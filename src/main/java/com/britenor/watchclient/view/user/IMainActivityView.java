/*
 * Callbacks for three device commands: remote power-off, silence call and find watch. Each reports
 * success or failure with a message string, and requestLoading completes the set.
 */
package com.britenor.watchclient.view.user;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IMainActivityView extends IMvpBaseView {

    void requestLoading();

    void resultRemotePoweroffSuccess(String msg);

    void resultRemotePoweroffFailure(String msg);

    void resultSilenceCallSuccess(String msg);

    void resultSilenceCallFailure(String msg);

    void resultFindWatchSuccess(String msg);

    void resultFindWatchFailure(String msg);


}
