/*
 * Reads and writes one device's allow-upload flag through AllownetworkuploadModel. The getter
 * hands an Allnetworkuplaod bean to the view and the setter a String message, and both report
 * failures as Strings. Unlike most presenters here, neither method shows a loading state first.
 * Every reply reaches the view only if the view is still attached and isActivityAlive holds.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.Allnetworkuplaod;
import com.britenor.watchclient.model.equipment.AllownetworkuploadModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IAllownetworkuploadView;

public class AlllownetworkuploadPresenter extends BaseMvpPresenter<IAllownetworkuploadView> {
    private AllownetworkuploadModel allownetworkuploadModel = new AllownetworkuploadModel();

    public void getAllownetworkupload(String simpleName, String imei){
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    // The model must deliver an Allnetworkuplaod on success, because any other
                    // type fails this cast.
                    getmMvpView().resultGetAllownetworkuploadSuccess((Allnetworkuplaod)paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultGetAllownetworkuploadFail((String) paramObject);
                }
            }
        };
        allownetworkuploadModel.getAllownetworkupload(simpleName, imei, callBack);
    }

    /**
     * allowupload goes straight to the model. This presenter keeps no copy of the flag, so the
     * screen learns the stored value only through getAllownetworkupload.
     */
    public void setAllownetworkupload(String simpleName, String imei, boolean allowupload){
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSetAllownetworkuploadSuccess((String) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSetAllownetworkuploadFail((String) paramObject);
                }
            }
        };
        allownetworkuploadModel.setAllownetworkupload(simpleName, imei, allowupload, callBack);
    }
}
