/*
 * Forwards electronic-fence requests for one device from the view to an ElectricFenceModel and
 * routes each asynchronous answer back to the matching view callback. Reading delivers an
 * ElectricFence. Deleting and editing both go through the model's updateElectricFence with a fixed
 * action string, "delete" or "update", and deliver a String. An answer reaches the view only while
 * getmMvpView() is non-null and isActivityAlive() is true, so answers that arrive later are
 * dropped.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.ElectricFence;
import com.britenor.watchclient.model.equipment.ElectricFenceModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IElectricFenceView;

import java.util.List;

public class ElectricFencePresenter extends BaseMvpPresenter<IElectricFenceView> {
    
    /**
     * One model instance per presenter, shared by all three requests.
     */
    private ElectricFenceModel electricFenceModel = new ElectricFenceModel();

    
    /**
     * There is no requestLoading call here, so this read also runs when no view is attached at
     * call time.
     */
    public void getElectricFence(String simpleName, String imei) {
        electricFenceModel.getElectricFence(simpleName, imei, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetElectricFenceSuccess((ElectricFence) object);
                }

            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // The cast expects the model to pass a String message; any other type throws
                    // ClassCastException inside the callback.
                    getmMvpView().resultGetElectricFenceFail((String) object);
                }
            }
        });
    }
    
    
    public void deleteElectricFence(String simpleName, String currentImei, List<ElectricFence.DataBean> list) {
        // getmMvpView() is dereferenced without a null check, so a view must be attached before
        // calling.
        getmMvpView().requestLoading();
        // The model takes the list before the IMEI, the reverse of this method's parameter order;
        // "delete" is the action sent with the entries in list.
        electricFenceModel.updateElectricFence(simpleName, list, currentImei, "delete", new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultDeleteElectricFenceSuccess((String) object);
                }

            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultDeleteElectricFenceFail((String) object);
                }
            }
        });
        
        
    }
    
    
    /**
     * 修改电子围栏
     */
    public void updateElectricFence(String simpleName, String currentImei, List<ElectricFence.DataBean> list) {
        getmMvpView().requestLoading();
        // This is the same model call as deletion but with "update", so the entries in list are
        // sent as their edited state.
        electricFenceModel.updateElectricFence(simpleName, list, currentImei, "update", new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultElectricFenceChangeSuccess((String) object);
                }

            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultElectricFenceChangeFail((String) object);
                }
            }
        });
    }
    
    
}
