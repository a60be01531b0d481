/*
 * Runs a check by passing imei and wxAcount to MyScanModel, showing loading first and handing the
 * returned message to IMyScanView.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.model.equipment.MyScanModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IMyScanView;

public class MyScanPresenter extends BaseMvpPresenter<IMyScanView>{
    private MyScanModel myScanModel = new MyScanModel();

    public MyScanPresenter() {
    }

    public void check(String simpleName,String imei,String wxAcount) {
        // Called with no null check, so a view must be attached before check runs.
        getmMvpView().requestLoading();
        myScanModel.check(simpleName, imei, wxAcount, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultCheckSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // The failure payload is cast to String, so the model must report errors as
                    // text.
                    getmMvpView().resultCheckFailure((String) o);
                }
            }
        });
    }
}
