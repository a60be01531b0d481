/*
 * Creates payment orders and then queries their outcome through RechargeTypeModel. payMoney packs
 * the order fields into a PayInfomation and forwards the resulting PayOrderInfoBean to
 * IPayConfirm. queryPayMoneyResult asks the model for the result of a given trade_number. Neither
 * method requests a loading state, and every view call is guarded by the attached-view and
 * live-activity check.
 */
package com.britenor.watchclient.presenter.equipment;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.britenor.watchclient.bean.PayOrderInfoBean;
import com.britenor.watchclient.model.equipment.RechargeTypeModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.common.PaySupplierEnum;
import com.britenor.watchclient.view.equipment.IPayConfirm;

/**
 * 支付确认订单
 * 微信 或 支付宝
 */
public class PayConfirmPresenter extends BaseMvpPresenter<IPayConfirm> {
    private RechargeTypeModel rechargeTypeModel = new RechargeTypeModel();

    /**
     * 下单支付：获取订单信息
     *
     * @param imei
     * @param minutes
     * @param money
     * @param username
     */
    public void payMoney(String simpleName, final String money, String imei, String username, String minutes, String subject,
                         PaySupplierEnum type) {
        // PayInfomation is an inner class, so it has to be created through this presenter's
        // rechargeTypeModel instance, which becomes its enclosing object.
        RechargeTypeModel.PayInfomation payInfomation = rechargeTypeModel.new PayInfomation();

        payInfomation.imei = imei;
        payInfomation.minutes = minutes;
        payInfomation.money = money;
        payInfomation.username = username;
        payInfomation.supplier = type;
        payInfomation.subject = subject;

        rechargeTypeModel.payMoney(simpleName, payInfomation, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultPayMoneySuccess((PayOrderInfoBean) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultPayMoneyFail((String) o);
                }
            }
        });
    }

    /**
     * 支付后的支付结果
     * @param deviceId
     * @param trade_number
     */
    public void queryPayMoneyResult(String deviceId, @NonNull String deviceid, @NonNull String trade_number) {
        // TextUtils.isEmpty is true for both null and "". Without a trade number no query is made,
        // and the view receives neither result callback. The @NonNull annotations do not enforce
        // this at run time.
        if (!TextUtils.isEmpty(trade_number)) {
            // deviceId and deviceid are passed to the model in the order they were received.
            rechargeTypeModel.queryPaidResult(deviceId,deviceid, trade_number, new MyCallBack() {
                @Override
                public void Success(Object o) {
                    if (getmMvpView() != null && isActivityAlive()) {
                        getmMvpView().resultQueryPaidSuccess((String) o);
                    }
                }

                @Override
                public void Fail(Object o) {
                    if (getmMvpView() != null && isActivityAlive()) {
                        getmMvpView().resultQueryPaidFail((String) o);
                    }
                }
            });
        }
    }
}
