/*
 * Sends an agree or disagree answer for a bind request through BindRequestModel. dealDisAgree
 * identifies the request by the two login names, while dealAgree also sends the device IMEI and
 * the relation. Both show loading first and hand the model's String reply to the view only while
 * the view is attached and isActivityAlive holds.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.model.equipment.BindRequestModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IBindRequestView;

public class BindRequestPresenter extends BaseMvpPresenter<IBindRequestView> {

    private BindRequestModel bindRequestModel = new BindRequestModel();

    public void dealDisAgree(String simpleName, String loginName, String ortherLoginName){
        // A view must be attached here, because requestLoading is called without the check the
        // callbacks make.
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultDealDisAgreeSuccess((String) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultDealDisAgreeFail((String) paramObject);
                }
            }
        };
        bindRequestModel.dealDisAgree(simpleName, loginName, ortherLoginName, callBack);
    }

    /**
     * Agreeing needs more than refusing: imei and relation are forwarded alongside both login
     * names, in the order the model's dealAgree takes them.
     */
    public void dealAgree(String simpleName, String imei, String loginName, String ortherLoginName, String relation){
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultDealAgreeSuccess((String) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultDealAgreeFail((String) paramObject);
                }
            }
        };
        bindRequestModel.dealAgree(simpleName, imei, loginName, ortherLoginName, relation, callBack);
    }
}
