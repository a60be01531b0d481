/*
 * Callbacks for adding equipment that return an EquipmentAdd bean on success, unlike
 * IEquipmentAddView's string result.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.EquipmentAdd;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IEquipmentAdd2View extends IMvpBaseView{

    void requestLoading();

    void resultAddSuccess(EquipmentAdd equipmentAdd);

    void resultAddFailure(String response);
}
