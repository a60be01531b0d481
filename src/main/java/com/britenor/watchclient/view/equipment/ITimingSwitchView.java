/*
 * Callbacks for timed switch settings: a change reports a string either way, and fetching yields a
 * TimingSwitch or a failure string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.TimingSwitch;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface ITimingSwitchView extends IMvpBaseView{

    void requestLoading();

    void changeTimingSwitchSuccess(String response);

    void changeTimingSwitchFail(String response);

    void selectTimingSwitchSuccess(TimingSwitch timingSwitch);

    void selectTimingSwitchFail(String response);
}
