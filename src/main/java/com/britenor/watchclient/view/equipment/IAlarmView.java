/*
 * Callbacks for alarm settings: toggling reports a string either way; fetching yields an Alarm on
 * success or a string on failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.Alarm;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IAlarmView extends IMvpBaseView{

    void requestLoading();

    void resultOpenOrCloseAlarmSuccess(String response);

    void resultOpenOrCloseAlarmFail(String response);

    void resultSelectAlarmSuccess(Alarm alarm);

    void resultSelectAlarmFail(String response);
}
