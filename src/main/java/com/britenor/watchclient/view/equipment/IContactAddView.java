/*
 * Callbacks for adding a contact, which yields an Equipment on success and a string on failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IContactAddView extends IMvpBaseView{

    void requestLoading();

    void resultAddContactSuccess(Equipment equipment);

    void resultAddContactFail(String response);

}
