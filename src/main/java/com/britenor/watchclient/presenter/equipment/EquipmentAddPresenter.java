/*
 * Sends two independent requests to an EquipmentAddModel: a check of an IMEI against a login name,
 * and an add of that IMEI for a login phone. Nothing here makes check run before addEquipment.
 * Both start by calling requestLoading on the view. Each reports a String to the view's success or
 * failure callback, only while getmMvpView() is non-null and isActivityAlive() is true.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.model.equipment.EquipmentAddModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IEquipmentAddView;

public class EquipmentAddPresenter extends BaseMvpPresenter<IEquipmentAddView> {
    /**
     * Shared by both requests, one instance per presenter.
     */
    private EquipmentAddModel equipmentModel=new EquipmentAddModel();

    
    public void check(String className, String imeiCode, String loginName){
        // A view must be attached here, because getmMvpView() is not null-checked before this
        // call.
        getmMvpView().requestLoading();
        equipmentModel.check(className, imeiCode, loginName,new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView()!=null&&isActivityAlive()){
                    getmMvpView().resultCheckSuccess((String) object);
                }
            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView()!=null&&isActivityAlive()){
                    getmMvpView().resultCheckFailure((String) object);
                }
            }
        });
    }

    public void addEquipment(String className, String imeiCode, String loginPhone){
        getmMvpView().requestLoading();
        equipmentModel.addEquipment(className, imeiCode, loginPhone,new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView()!=null&&isActivityAlive()){
                    getmMvpView().resultAddSuccess((String) object);

                }
            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView()!=null&&isActivityAlive()){
                    getmMvpView().resultAddFailure((String) object);

                }
            }
        });
    }
}
