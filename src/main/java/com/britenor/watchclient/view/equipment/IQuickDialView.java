/*
 * Callbacks for quick-dial settings: saving them reports a string either way, and fetching yields
 * a Quickdial on success or a string on failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.Quickdial;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IQuickDialView extends IMvpBaseView{

    void requestLoading();

    void resultSettingQuickDialSuccess(String response);

    void resultSettingQuickDialFail(String response);

    void resultGetQuickDialSuccess(Quickdial quickdial);

    void resultGetQuickDialFail(String response);
}
