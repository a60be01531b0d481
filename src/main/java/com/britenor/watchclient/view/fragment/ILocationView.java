/*
 * Callbacks for two location lookups, each with a success and failure pair: one yields an address
 * string, the other a LocationInfo2. Failures pass only a message.
 */
package com.britenor.watchclient.view.fragment;

import com.britenor.watchclient.bean.LocationInfo2;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface ILocationView extends IMvpBaseView {

    void requestLoading();

    void resultAccurateAddressSuccess(String address);

    void resultAccurateAddressFail(String msg);

    void resultLastAddressSuccess(LocationInfo2 lastLocationInfo2);

    void resultLastAddressFail(String msg);

}
