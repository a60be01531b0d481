/*
 * Callbacks for fetching contacts: a Contact on success, a string on failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.Contact;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IContactView extends IMvpBaseView{

    void requestLoading();

    void resultSelectContactSuccess(Contact contact);

    void resultSelectContactFail(String response);
}
