/*
 * Supplies the chat screen with two lookups through ChatModel: the group info for one device IMEI
 * and the bound-device detail for a login user. Each call shows loading, then passes a
 * WechatGroupInfo or EquipmentDetial to the view on success, or a String on failure. The view
 * receives the reply only if it is still attached and isActivityAlive holds.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.EquipmentDetial;
import com.britenor.watchclient.bean.WechatGroupInfo;
import com.britenor.watchclient.model.equipment.ChatModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IChatView;

public class ChatPresenter extends BaseMvpPresenter<IChatView> {

    private ChatModel chatModel = new ChatModel();

    public void selectGroup(String simpleName, String imei){
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    // A success payload of any type other than WechatGroupInfo makes this cast
                    // throw.
                    getmMvpView().resultSelectGroupSuccess((WechatGroupInfo) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSelectGroupFail((String) paramObject);
                }
            }
        };
        chatModel.selectGroup(simpleName, imei, callBack);
    }

    /**
     * This lookup is keyed by the login user name rather than an IMEI, and the model must reply
     * with an EquipmentDetial for the cast below to succeed.
     */
    public void selectBindEquipment(String simpleName, String loginUserName){
        getmMvpView().requestLoading();
        MyCallBack callBack = new MyCallBack() {
            @Override
            public void Success(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSelectBindEquipmentSuccess((EquipmentDetial) paramObject);
                }
            }

            @Override
            public void Fail(Object paramObject) {
                if (getmMvpView() != null && isActivityAlive()){
                    getmMvpView().resultSelectBindEquipmentFail((String) paramObject);
                }
            }
        };
        chatModel.selectBindEquipment(simpleName, loginUserName, callBack);
    }
}
