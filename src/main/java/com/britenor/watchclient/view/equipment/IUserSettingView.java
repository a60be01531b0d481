/*
 * Callbacks for user settings: fetching yields a UserSetting, saving yields an Equipment, and each
 * failure gives a string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.bean.UserSetting;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IUserSettingView extends IMvpBaseView{

    void requestLoading();

    void resultSelectSettingSuccess(UserSetting userSetting);

    void resultSelectSettingFail(String response);

    void resultSaveSuccess(Equipment equipment);

    void resultSaveFailure(String response);
}
