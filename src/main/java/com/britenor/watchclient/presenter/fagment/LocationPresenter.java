package com.britenor.watchclient.presenter.fagment;

import com.britenor.watchclient.bean.LocationInfo2;
import com.britenor.watchclient.model.equipment.SportModel;
import com.britenor.watchclient.model.fagment.LocationModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.fragment.ILocationView;

public class LocationPresenter extends BaseMvpPresenter<ILocationView> {
    private LocationModel locationModel = new LocationModel();
    private SportModel sportModel = new SportModel();

    public void getLastAddress(String tag, String imei) {
        getmMvpView().requestLoading();
        locationModel.getLastAddress(tag, imei, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultLastAddressSuccess((LocationInfo2) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultLastAddressFail((String) o);
                }
            }
        });
    }

    /**
     * 请求精确定位, 位置稍后由推送(kind 9)送达
     */
    public void getAccurateAddress(String tag, String imei) {
        getmMvpView().requestLoading();
        sportModel.getAccurateAddress(tag, imei, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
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
