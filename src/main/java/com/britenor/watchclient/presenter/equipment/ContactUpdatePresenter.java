/*
 * Edits or removes contacts of one device. Both methods call ContactModel.updateContact with the
 * same arguments apart from the operation string, "update" or "delete". Each shows loading first,
 * then hands the model's Equipment result or String failure to the view's change or delete
 * methods, as long as the view is still attached and isActivityAlive holds.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Contact;
import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.model.equipment.ContactModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IContactUpdateView;

import java.util.List;

public class ContactUpdatePresenter extends BaseMvpPresenter<IContactUpdateView> {

    private ContactModel contactModel = new ContactModel();

    public void updateContact(String simpleName, String currentImei, List<Contact.DataBean> list){
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultChangeContactSuccess((Equipment) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultChangeContactFail((String) paramObject);
                }
            }
        };
        // The literal "update" is the only thing separating this request from deleteContact's.
        // Swapping the strings would send the list under the delete operation while the replies
        // still go to the resultChangeContact methods.
        contactModel.updateContact(simpleName, "update", currentImei, list, callBack);
    }

    /**
     * This method takes the same argument types as updateContact, and on success the view receives
     * an Equipment, the same type the update path delivers.
     */
    public void deleteContact(String simpleName, String currentImei, List<Contact.DataBean> list){
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultDeleteContactSuccess((Equipment) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultDeleteContactFail((String) paramObject);
                }
            }
        };
        contactModel.updateContact(simpleName, "delete", currentImei, list, callBack);
    }
}
