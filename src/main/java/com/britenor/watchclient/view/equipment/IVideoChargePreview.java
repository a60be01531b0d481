/*
 * Callbacks joining two lookups: the recharge types as a RechargeTypeBean and the remaining
 * minutes as an int, each with a string on failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.RechargeTypeBean;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IVideoChargePreview extends IMvpBaseView{

    void requestLoading();

    void resultGetTypeSuccess(RechargeTypeBean rechargeTypeBean);

    void resultGetTypeFail(String response);

    void resultRemainderMinutesSuccess(int response);

    void resultRemainderMinutesFail(String response);

}
