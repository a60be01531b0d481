/*
 * Lists a user's bound devices and deletes one through an EquipmentListModel, passing each
 * asynchronous answer to the view while getmMvpView() is non-null and isActivityAlive() is true.
 * Two list methods issue the same model request but report to different view callbacks, so a view
 * that asks for the list in two situations can tell the answers apart. Only the delete call starts
 * the view's loading state.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.EquipmentDetial;
import com.britenor.watchclient.model.equipment.EquipmentListModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IEquipmentListView;

public class EquipmentListPresenter extends BaseMvpPresenter<IEquipmentListView> {

    /**
     * Shared by all three requests.
     */
    private EquipmentListModel equipmentListModel = new EquipmentListModel();

    
    /**
     * The success cast expects the model to answer with an EquipmentDetial.
     */
    public void getBindingEquipmentList(String simpleName, String loginUserName) {
        equipmentListModel.getBindingEquipmentList(simpleName, loginUserName, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSelectEquipmentListSuccess((EquipmentDetial) object);
                }

            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSelectEquipmentListFail((String) object);
                }
            }
        });
    }

    
    public void deleteCurrentEquipment(String simpleName, String imei, String loginUser) {
        // A view must be attached, since this call is not null-checked.
        getmMvpView().requestLoading();
        equipmentListModel.deleteCurrentEquipment(simpleName, imei, loginUser, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultDeleteEquipmentSuccess((String) object);
                }
            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultDeleteEquipmentFail((String) object);
                }
            }
        });
    }

    
    /**
     * This makes the same model call as getBindingEquipmentList, and only the List2 view callbacks
     * differ. The two requests stay identical only if both are edited together.
     */
    public void getBindingEquipmentList2(String simpleName, String loginUserName) {
        equipmentListModel.getBindingEquipmentList(simpleName, loginUserName, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSelectEquipmentList2Success((EquipmentDetial) object);
                }

            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultSelectEquipmentList2Fail((String) object);
                }
            }
        });
    }

}
