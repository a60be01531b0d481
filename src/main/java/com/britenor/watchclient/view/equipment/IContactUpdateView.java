/*
 * Callbacks for editing or deleting a contact; both successes return an Equipment and both
 * failures return a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IContactUpdateView extends IMvpBaseView{

    void requestLoading();

    void resultChangeContactSuccess(Equipment equipment);

    void resultChangeContactFail(String response);

    void resultDeleteContactSuccess(Equipment equipment);

    void resultDeleteContactFail(String response);

}
