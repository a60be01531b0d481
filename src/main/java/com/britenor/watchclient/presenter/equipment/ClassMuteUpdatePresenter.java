/*
 * Saves an edited class-mute list for one device from the update screen, reusing
 * ClassMuteModel.saveClassMute, and forwards the model's String reply to the matching update
 * success or failure view method.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.ClassMute;
import com.britenor.watchclient.model.equipment.ClassMuteModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IClassMuteUpdateView;

import java.util.List;

public class ClassMuteUpdatePresenter extends BaseMvpPresenter<IClassMuteUpdateView> {

    private ClassMuteModel classMuteModel = new ClassMuteModel();

    public void updateClassMute(String simpleName,String imei,List<ClassMute.DataBean> list){
        // Loading is shown with no null check, so the view must already be attached. The replies
        // below are dropped once the view is gone or isActivityAlive is false.
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultUpdateClassMuteSuccess((String) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultUpdateClassMuteFail((String) paramObject);
                }
            }
        };
        classMuteModel.saveClassMute(simpleName, imei, list, callBack);
    }
}
