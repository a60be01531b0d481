/*
 * Callbacks a screen implements to learn that a request is loading, succeeded with a LocationInfo,
 * or failed with a message.
 */
package com.britenor.watchclient.view.fragment;

import com.britenor.watchclient.bean.LocationInfo;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IFootmarkView extends IMvpBaseView {

    void requestLoading();

    void resultGetFootmakerSuccess(LocationInfo locationInfo);

    void resultGetFootmakerFail(String msg);


}
