/*
 * Callbacks for a chat screen's two lookups: the bound equipment arrives as an EquipmentDetial and
 * the group as a WechatGroupInfo, with a string on either failure.
 */
package com.britenor.watchclient.view.equipment;

import com.britenor.watchclient.bean.EquipmentDetial;
import com.britenor.watchclient.bean.WechatGroupInfo;
import com.britenor.watchclient.view.base.IMvpBaseView;

public interface IChatView extends IMvpBaseView{

    void requestLoading();

    void resultSelectBindEquipmentSuccess(EquipmentDetial equipmentDetial);

    void resultSelectBindEquipmentFail(String response);

    void resultSelectGroupSuccess(WechatGroupInfo wechatGroupInfo);

    void resultSelectGroupFail(String response);

}
