/*
 * Callbacks for the Allownetworkupload setting: a set reports a string either way; a get yields an
 * Allnetworkuplaod bean on success or a string on failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.Allnetworkuplaod;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IAllownetworkuploadView extends IMvpBaseView{

    void requestLoading();

    void resultSetAllownetworkuploadSuccess(String response);

    void resultSetAllownetworkuploadFail(String response);

    void resultGetAllownetworkuploadSuccess(Allnetworkuplaod allnetworkuplaod);

    void resultGetAllownetworkuploadFail(String response);
}
