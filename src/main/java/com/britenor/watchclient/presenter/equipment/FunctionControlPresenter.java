/*
 * Reads a device's function-control settings as a FunctionControlNet and writes them back as a
 * list of FunctionControl through a FunctionControlModel. The read makes no requestLoading call.
 * The write calls requestLoading on the view first and reports a String. Both answers reach the
 * view only while getmMvpView() is non-null and isActivityAlive() is true.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.FunctionControl;
import com.britenor.watchclient.bean.FunctionControlNet;
import com.britenor.watchclient.model.equipment.FunctionControlModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IFunctionControlView;

import java.util.List;

public class FunctionControlPresenter extends BaseMvpPresenter<IFunctionControlView> {
    /**
     * One model instance, shared by the read and the write.
     */
    private FunctionControlModel functionControlModel = new FunctionControlModel();

    
    public void selectFunctionControlInfo(String simpleName, String imei) {
        // The view is not touched at call time, only inside the callbacks, so no attached view is
        // needed to start this read.
        functionControlModel.selectFunctionControlInfo(simpleName, imei, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().selectFunctionControlInfoSuccess((FunctionControlNet) object);
                }

            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().selectFunctionControlInfoFail((String) object);
                }
            }
        });

    }

    
    public void changeFunctionControl(String simpleName, String currentImei, List<FunctionControl> functionControls) {
        // A view must be attached, since getmMvpView() is not null-checked here.
        getmMvpView().requestLoading();
        // The list is passed straight through to the model, after the IMEI.
        functionControlModel.changeFunctionControl(simpleName, currentImei, functionControls, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().changeFunctionControlInfoSuccess((String) object);
                }

            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().changeFunctionControlInfoFail((String) object);
                }
            }
        });
    }


}
