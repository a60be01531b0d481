package com.britenor.watchclient.presenter.fagment;

import com.britenor.watchclient.bean.EquipmentInfo;
import com.britenor.watchclient.bean.EquipmentSupport;
import com.britenor.watchclient.bean.MainBanner;
import com.britenor.watchclient.bean.MainBean;
import com.britenor.watchclient.model.fagment.HomeFragmentModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.fragment.IHomeFragmentView;

import java.util.List;

public class HomeFragmentPresenter extends BaseMvpPresenter<IHomeFragmentView> {
    private HomeFragmentModel homeFragmentModel = new HomeFragmentModel();

    /**
     * 功能列表, equipmentSupport 为 null 表示还没有当前设备
     */
    @SuppressWarnings("unchecked")
    public void getOption(EquipmentSupport equipmentSupport) {
        homeFragmentModel.getOption(equipmentSupport, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultOptionSuccess((List<MainBean>) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultOptionFailure((String) o);
                }
            }
        });
    }

    public void getCurrentEquipmentByUser(String tag, String loginUserName) {
        getmMvpView().requestLoading();
        homeFragmentModel.getCurrentEquipmentByUser(tag, loginUserName, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetCurrentEquipmentByUserSuccess((EquipmentInfo) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetCurrentEquipmentByUserFailure((String) o);
                }
            }
        });
    }

    public void getEquipmentSupport(String tag, String imei) {
        homeFragmentModel.getEquipmentSupport(tag, imei, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultEquipmentSupportSuccess((EquipmentSupport) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultEquipmentSupportFailure((String) o);
                }
            }
        });
    }

    public void getBanner(String tag) {
        homeFragmentModel.getBanner(tag, new MyCallBack() {
            @Override
            public void Success(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().bannerSuccess((MainBanner) o);
                }
            }

            @Override
            public void Fail(Object o) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().bannerFail((String) o);
                }
            }
        });
    }
}
