/*
 * Callbacks for the remaining-minutes query: an int on success, a string on failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IRemainderMinutesView extends IMvpBaseView{

    void requestLoading();

    void resultRemainderMinutesSuccess(int response);

    void resultRemainderMinutesFail(String response);

}
