package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.view.base.IMvpBaseView;

/**
 * Hears how saving the class-mute periods went, each result with a string.
 */
public interface IClassMuteUpdateView extends IMvpBaseView{

    void requestLoading();

    void resultUpdateClassMuteSuccess(String response);

    void resultUpdateClassMuteFail(String response);

}
