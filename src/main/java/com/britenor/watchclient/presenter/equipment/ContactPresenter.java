/*
 * Fetches the contact list of one device through ContactModel.selectContact and passes the
 * resulting Contact bean, or a String error, to the view.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Contact;
import com.britenor.watchclient.model.equipment.ContactModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IContactView;

public class ContactPresenter extends BaseMvpPresenter<IContactView> {

    private ContactModel contactModel = new ContactModel();

    /**
     * No loading state is shown for this lookup. The reply is forwarded only while the view is
     * attached and isActivityAlive holds, and a success payload other than Contact fails the cast.
     */
    public void selectContact(String simpleName, String currentImei){
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSelectContactSuccess((Contact)paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSelectContactFail((String) paramObject);
                }
            }
        };
        contactModel.selectContact(simpleName, currentImei, callBack);
    }
}
