/*
 * Callbacks for an equipment list: two separate lookups each deliver an EquipmentDetial, or a
 * string on failure, and deleting equipment reports a string either way.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.EquipmentDetial;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IEquipmentListView extends IMvpBaseView{

    void requestLoading();

    void resultSelectEquipmentListSuccess(EquipmentDetial equipmentDetial);

    void resultSelectEquipmentListFail(String response);

    void resultSelectEquipmentList2Success(EquipmentDetial equipmentDetial);

    void resultSelectEquipmentList2Fail(String response);

    void resultDeleteEquipmentSuccess(String response);

    void resultDeleteEquipmentFail(String response);
}
