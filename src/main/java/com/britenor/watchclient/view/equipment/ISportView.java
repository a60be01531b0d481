/*
 * Callbacks for sport data, which yields a SportBean or a failure string, and for the
 * accurate-address request, whose results are both strings.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.SportBean;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface ISportView extends IMvpBaseView{

    void requestLoading();

    void resultSportInfoSuccess(SportBean sportBean);

    void resultSportInfoFail(String response);

    //精准定位
    void resultAccurateAddressSuccess(String response);

    void resultAccurateAddressFail(String response);

}
