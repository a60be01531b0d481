/*
 * Adds contacts to a device through ContactModel.updateContact with the operation string "add",
 * and gives the view the model's Equipment result or a String failure message.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Contact;
import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.model.equipment.ContactModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IContactAddView;

import java.util.List;

public class ContactAddPresenter extends BaseMvpPresenter<IContactAddView> {

    private ContactModel contactModel = new ContactModel();

    public void addContact(String simpleName, String currentImei, List<Contact.DataBean> list){
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultAddContactSuccess((Equipment)paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultAddContactFail((String) paramObject);
                }
            }
        };
        // ContactUpdatePresenter makes this same updateContact call, with the same kind of list,
        // for "update" and "delete". The literal "add" is what distinguishes this call from those,
        // so changing it sends the list under another operation.
        contactModel.updateContact(simpleName, "add", currentImei, list, callBack);
    }
}
