/*
 * Callbacks for the work mode: fetching yields a WorkMode, saving yields an Equipment, and each
 * failure gives a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.bean.WorkMode;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IWorkModeView extends IMvpBaseView{

    void requestLoading();

    void resultSelectWorkModeSuccess(WorkMode workMode);

    void resultSelectWorkModeFail(String response);

    void resultSaveWorkModeSuccess(Equipment equipment);

    void resultSaveWorkModeFailure(String response);

}
