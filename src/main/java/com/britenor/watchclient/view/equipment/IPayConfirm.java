/*
 * Callbacks for paying and checking payment: paying yields a PayOrderInfoBean and the paid query a
 * string; it alone here lacks requestLoading.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.PayOrderInfoBean;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IPayConfirm extends IMvpBaseView{

    void resultPayMoneySuccess(PayOrderInfoBean payOrderInfoBean);

    void resultPayMoneyFail(String response);

    void resultQueryPaidSuccess(String response);

    void resultQueryPaidFail(String response);

}
