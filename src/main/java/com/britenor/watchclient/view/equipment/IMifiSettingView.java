/*
 * Callbacks for the Mifi setting request, reporting success or failure as a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IMifiSettingView extends IMvpBaseView{

    void requestLoading();

    void resultSettingMifiSuccess(String response);

    void resultSettingMifiFail(String response);
}
