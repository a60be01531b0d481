/*
 * Reads, edits and selects a device's profile through an EquipmentInfoModel and delivers typed
 * results to the view. These are EquipmentInfo for reading, EquipmentUpdateReturn for edits and
 * EquipmentCurrentReturn for making a device current, with String messages on failure. The two
 * write calls first call requestLoading on the view, and the read does not. Each answer is dropped
 * unless getmMvpView() is non-null and isActivityAlive() is true.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.EquipmentCurrentReturn;
import com.britenor.watchclient.bean.EquipmentInfo;
import com.britenor.watchclient.bean.EquipmentUpdateReturn;
import com.britenor.watchclient.model.equipment.EquipmentInfoModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IEquipmentInfoView;

public class EquipmentInfoPresneter extends BaseMvpPresenter<IEquipmentInfoView> {
    private EquipmentInfoModel equipmentInfoModel = new EquipmentInfoModel();

    
    /**
     * Without a requestLoading call, this read also runs when no view is attached at call time.
     */
    public void getEquipmentInfo(String className, String imei, String loginUserName) {
        equipmentInfoModel.getEquipmentInfo(className, imei, loginUserName, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultEuipmentInfoSuccess((EquipmentInfo) object);
                }
            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultEuipmentInfoFailure((String) object);
                }
            }
        });
    }

    
    /**
     * The eleven strings go to the model in the same order as declared here, with loginName second
     * and equipmentHeadUrl last.
     */
    public void changeEquipmentInfo(String className,String loginName, String imeiCode, String phone, String nickName, String gender, String birthday, String height, String weight, String relationship,String equipmentHeadUrl) {
        // A view must be attached, since getmMvpView() is used here without a null check.
        getmMvpView().requestLoading();
        equipmentInfoModel.changeEquipmentInfo(className, loginName,imeiCode, phone, nickName, gender, birthday, height, weight, relationship,equipmentHeadUrl, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultChangeEuipmentInfoSuccess((EquipmentUpdateReturn) object);
                }
            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultChangeEuipmentInfoFailure((String) object);
                }
            }
        });
    }

    
    /**
     * The parameters are final, but the callback reads none of them. It uses only the model's
     * answer, cast to EquipmentCurrentReturn on success.
     */
    public void changeCurrentEquipment(final String simpleName, final String imei, final String loginUserbName) {
        getmMvpView().requestLoading();
        equipmentInfoModel.changeCurrentEquipment(simpleName, imei, loginUserbName, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSetCurrentEuipmentSuccess((EquipmentCurrentReturn) object);
                }
            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSetCurrentEuipmentFailure((String) object);
                }
            }
        });
    }
}
