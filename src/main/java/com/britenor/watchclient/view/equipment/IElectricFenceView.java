/*
 * Callbacks for managing an electric fence: a change and a delete report a string either way;
 * fetching yields an ElectricFence on success or a string on failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.ElectricFence;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IElectricFenceView extends IMvpBaseView{

    void requestLoading();

    void resultElectricFenceChangeSuccess(String response);

    void resultElectricFenceChangeFail(String response);

    void resultDeleteElectricFenceSuccess(String response);

    void resultDeleteElectricFenceFail(String response);

    void resultGetElectricFenceSuccess(ElectricFence electricFence);

    void resultGetElectricFenceFail(String response);
}
