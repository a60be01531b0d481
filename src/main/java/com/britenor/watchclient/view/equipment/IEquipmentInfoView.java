/*
 * Callbacks for equipment details: fetching yields an EquipmentInfo, changing yields an
 * EquipmentUpdateReturn, and choosing the current equipment yields an EquipmentCurrentReturn;
 * every failure gives a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.EquipmentCurrentReturn;
import com.britenor.watchclient.bean.EquipmentInfo;
import com.britenor.watchclient.bean.EquipmentUpdateReturn;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IEquipmentInfoView extends IMvpBaseView{

    void requestLoading();

    void resultEuipmentInfoSuccess(EquipmentInfo equipmentInfo);

    void resultEuipmentInfoFailure(String response);

    void resultChangeEuipmentInfoSuccess(EquipmentUpdateReturn equipmentUpdateReturn);

    void resultChangeEuipmentInfoFailure(String response);

    void resultSetCurrentEuipmentSuccess(EquipmentCurrentReturn equipmentCurrentReturn);

    void resultSetCurrentEuipmentFailure(String response);
}
