/*
 * Loads and saves one device's class-mute periods through ClassMuteModel. selectClassMute runs
 * without a loading state and hands a ClassMute bean to the view. saveClassMute shows loading,
 * sends the edited DataBean list and reports a String. Replies reach the view only while it is
 * attached and isActivityAlive holds.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.ClassMute;
import com.britenor.watchclient.model.equipment.ClassMuteModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IClassMuteView;

import java.util.List;

public class ClassMutePresenter extends BaseMvpPresenter<IClassMuteView> {

    private ClassMuteModel classMuteModel = new ClassMuteModel();

    public void selectClassMute(String simpleName, String imei){
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                // The model must answer with a ClassMute, because any other success type fails the
                // cast.
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSelectClassMuteSuccess((ClassMute) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSelectClassMuteFail((String) paramObject);
                }
            }
        };
        classMuteModel.selectClassMute(simpleName, imei, callBack);
    }

    public void saveClassMute(String simpleName, String imei, List<ClassMute.DataBean> list){
        // requestLoading runs before the callback exists and without a null check, so the view
        // must be attached when saving.
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultOpenOrCloseSuccess((String) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultOpenOrCloseFail((String) paramObject);
                }
            }
        };
        classMuteModel.saveClassMute(simpleName, imei, list, callBack);
    }
}
