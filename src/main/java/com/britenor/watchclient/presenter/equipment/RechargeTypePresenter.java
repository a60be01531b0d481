/*
 * Fetches the available recharge methods and starts a recharge payment through RechargeTypeModel,
 * forwarding results to IRechargeTypeView. getType delivers a RechargeTypeBean and payMoney
 * delivers a WXBean. Neither shows a loading state, and both drop results once the view is
 * detached or the activity is no longer alive.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.RechargeTypeBean;
import com.britenor.watchclient.bean.WXBean;
import com.britenor.watchclient.model.equipment.RechargeTypeModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IRechargeTypeView;

/**
 * 充值方式获取 支付宝 微信
 */
public class RechargeTypePresenter extends BaseMvpPresenter<IRechargeTypeView>{
    /**
     * Each presenter creates its own RechargeTypeModel instance; this one is separate from the one
     * held by PayConfirmPresenter.
     */
    private RechargeTypeModel rechargeTypeModel = new RechargeTypeModel();

    /**
     * 获取充值方式
     * @param simpleName
     */
    public void getType(String simpleName) {
        rechargeTypeModel.getRechargeType(simpleName, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetTypeSuccess((RechargeTypeBean) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetTypeFail((String) o);
                }
            }
        });
    }

    /**
     * 微信充值
     * @param imei
     * @param minutes
     * @param money
     * @param username
     */
    public void payMoney(String wxAccount,String money, String imei, String username, String minutes) {
        // Uses the model's five-string payMoney overload, with wxAccount first, rather than the
        // PayInfomation form used by PayConfirmPresenter. The success payload must be a WXBean.
        rechargeTypeModel.payMoney(wxAccount, money, imei, username, minutes, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultPayMoneySuccess((WXBean) o);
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
}
