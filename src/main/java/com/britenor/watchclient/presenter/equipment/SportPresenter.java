/*
 * Supplies the sport screen with its data through SportModel. getSoprtInfo loads a SportBean with
 * the page's information, and getAccurateAddress fetches a text address for the current position.
 * The two are independent calls without a loading state, and each forwards to ISportView only
 * while a view is attached and the activity is alive.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.SportBean;
import com.britenor.watchclient.model.equipment.SportModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.ISportView;

public class SportPresenter extends BaseMvpPresenter<ISportView> {
    private SportModel sportModel = new SportModel();

    /**
     * The model is created in its field initializer, so the constructor has nothing to set up.
     */
    public SportPresenter() {
    }

    /**
     * 获取页面的所有信息
     *
     * @param simpleName
     * @param deviceid
     */
    public void getSoprtInfo(String simpleName, String deviceid) {
        sportModel.getSoprtInfo(simpleName, deviceid, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSportInfoSuccess((SportBean) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSportInfoFail((String) o);
                }
            }
        });
    }

    /**
     * 获取当前位置的详细位置
     * @param simpleName
     * @param deviceid
     */
    public void getAccurateAddress(String simpleName,String deviceid) {
        sportModel.getAccurateAddress(simpleName, deviceid, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // Both success and failure deliver a String here, so the view can tell them
                    // apart only by which method is called.
                    getmMvpView().resultAccurateAddressSuccess((String) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultAccurateAddressFail((String) o);
                }
            }
        });
    }
}
