package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

/**
 * Uses the same callback names as IAlarmUpdateView, each with a string.
 */
public interface IClassMuteUpdateView extends IMvpBaseView{

    void requestLoading();

    void resultUpdateAlarmSuccess(String response);

    void resultUpdateAlarmFail(String response);

}
