/*
 * Callbacks for recharging: fetching the recharge types yields a RechargeTypeBean, paying yields a
 * WXBean, and either failure gives a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.RechargeTypeBean;
import com.britenor.watchclient.bean.WXBean;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IRechargeTypeView extends IMvpBaseView{

    void requestLoading();

    void resultGetTypeSuccess(RechargeTypeBean rechargeTypeBean);

    void resultGetTypeFail(String response);

    void resultPayMoneySuccess(WXBean wxBean);

    void resultPayMoneyFail(String response);



}
