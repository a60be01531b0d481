/*
 * Sends an add or an edit of electronic-fence entries to an ElectricFenceModel. The model's String
 * answer goes to the add or change callback that matches the action type, and only while a live
 * view is attached.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.ElectricFence;
import com.britenor.watchclient.model.equipment.ElectricFenceModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IElectricFenceUpdateView;

import java.util.List;

public class ElectricFenceUpdatePresenter extends BaseMvpPresenter<IElectricFenceUpdateView> {
    
    private ElectricFenceModel electricFenceModel = new ElectricFenceModel();

    
    /**
     * type is passed unchanged to the model and then picks the view callback. Only "add" and
     * "update" are routed, so a type such as "delete" or null still reaches the model, but its
     * answer, success or failure, reaches no view method.
     */
    public void updateElectricFence(String simpleName, String currentImei, List<ElectricFence.DataBean> list,final String type) {
        // There is no null check before this call, so a view must be attached first.
        getmMvpView().requestLoading();
        electricFenceModel.updateElectricFence(simpleName, list, currentImei, type, new MyCallBack() {
            @Override
            public void Success(Object object) {
                // Putting the constant first keeps a null type from throwing here.
                if ("add".equals(type)) {
                    if (getmMvpView() != null && isActivityAlive()) {
                        getmMvpView().resultElectricFenceAddSuccess((String) object);
                    }
                } else if ("update".equals(type)) {
                    if (getmMvpView() != null && isActivityAlive()) {
                        getmMvpView().resultElectricFenceChangeSuccess((String) object);
                    }
                }

            }

            @Override
            public void Fail(Object object) {
                if ("add".equals(type)) {
                    if (getmMvpView() != null && isActivityAlive()) {
                        getmMvpView().resultElectricFenceAddFail((String) object);
                    }
                } else if ("update".equals(type)) {
                    if (getmMvpView() != null && isActivityAlive()) {
                        getmMvpView().resultElectricFenceChangeFail((String) object);
                    }
                }

            }
        });
    }
    
    
}
