/*
 * Callbacks for function-control settings: saving a change reports a string either way, and
 * fetching yields a FunctionControlNet on success or a string on failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.FunctionControlNet;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IFunctionControlView extends IMvpBaseView{

    void requestLoading();

    void changeFunctionControlInfoSuccess(String response);

    void changeFunctionControlInfoFail(String response);

    void selectFunctionControlInfoSuccess(FunctionControlNet functionControlNet);

    void selectFunctionControlInfoFail(String response);
}
