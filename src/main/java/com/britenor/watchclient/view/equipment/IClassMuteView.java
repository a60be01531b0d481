/*
 * Callbacks for class-mute settings: switching on or off reports a string either way; fetching
 * yields a ClassMute or a failure string.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.ClassMute;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IClassMuteView extends IMvpBaseView{

    void requestLoading();

    void resultOpenOrCloseSuccess(String response);

    void resultOpenOrCloseFail(String response);

    void resultSelectClassMuteSuccess(ClassMute classMute);

    void resultSelectClassMuteFail(String response);
}
