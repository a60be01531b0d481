/*
 * Callbacks for saving an alarm: a loading signal, then a success or failure string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IAlarmUpdateView extends IMvpBaseView{

    void requestLoading();

    void resultUpdateAlarmSuccess(String response);

    void resultUpdateAlarmFail(String response);

}
