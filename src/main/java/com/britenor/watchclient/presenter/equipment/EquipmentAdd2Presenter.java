/*
 * Sends a new device's IMEI, owner phone and profile fields to an EquipmentAdd2Model in one
 * request. The view gets an EquipmentAdd on success or a String message on failure, in both cases
 * only while getmMvpView() is non-null and isActivityAlive() is true.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.EquipmentAdd;
import com.britenor.watchclient.model.equipment.EquipmentAdd2Model;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IEquipmentAdd2View;

public class EquipmentAdd2Presenter extends BaseMvpPresenter<IEquipmentAdd2View> {
    
    private EquipmentAdd2Model equipmentModel = new EquipmentAdd2Model();

    
    public void addEquipment(String className, String imeiCode, String loginPhone, String nickName, String gender, String birthday, String height, String weight, String equipmentPhone, String relation) {
        // A view must be attached, since getmMvpView() is not null-checked before requestLoading.
        getmMvpView().requestLoading();
        // The ten strings go to the model in the same order as this method's parameters.
        equipmentModel.addEquipment(className, imeiCode, loginPhone, nickName, gender, birthday, height, weight, equipmentPhone, relation, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultAddSuccess((EquipmentAdd) object);

                }
            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultAddFailure((String) object);

                }
            }
        });
    }
    
    
}
