/*
 * Callbacks for creating or changing an electric fence; all four results, success or failure,
 * carry a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IElectricFenceUpdateView extends IMvpBaseView{

    void requestLoading();

    void resultElectricFenceAddSuccess(String response);

    void resultElectricFenceAddFail(String response);

    void resultElectricFenceChangeSuccess(String response);

    void resultElectricFenceChangeFail(String response);

}
