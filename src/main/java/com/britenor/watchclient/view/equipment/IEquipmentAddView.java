/*
 * Callbacks for an equipment check and an equipment add; each reports success or failure as a
 * string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IEquipmentAddView extends IMvpBaseView{

    void requestLoading();

    void resultCheckSuccess(String response);

    void resultCheckFailure(String response);

    void resultAddSuccess(String response);

    void resultAddFailure(String response);
}
