/*
 * Callbacks for answering a bind request: agreeing and disagreeing each report success or failure
 * with a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IBindRequestView extends IMvpBaseView{

    void requestLoading();
    void resultDealAgreeSuccess(String response);
    void resultDealAgreeFail(String response);
    void resultDealDisAgreeSuccess(String response);
    void resultDealDisAgreeFail(String response);

}
