/*
 * Callbacks for SOS numbers: saving reports a string either way, and fetching yields an SOSPhone
 * on success or a string on failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.SOSPhone;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface ISOSPhoneView extends IMvpBaseView{

    void requestLoading();

    void resultSettingSOSPhoneSuccess(String response);

    void resultSettingSOSPhoneFail(String response);

    void resultGetSOSPhoneSuccess(SOSPhone sosPhone);

    void resultGetSOSPhoneFail(String response);

}
