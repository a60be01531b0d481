/*
 * Callbacks a home screen implements for four separate requests: the option list, the user's
 * current equipment, equipment support data and the banner. Each request has its own success and
 * failure pair, and failures carry only a message string. A no-argument requestLoading hook
 * completes the set.
 */
package com.britenor.watchclient.view.fragment;

import com.britenor.watchclient.bean.EquipmentInfo;
import com.britenor.watchclient.bean.EquipmentSupport;
import com.britenor.watchclient.bean.MainBanner;
import com.britenor.watchclient.bean.MainBean;
import com.britenor.watchclient.view.base.IMvpBaseView;

import java.util.List;

public interface IHomeFragmentView extends IMvpBaseView {

    void requestLoading();

    void resultOptionSuccess(List<MainBean> options);

    void resultOptionFailure(String msg);

    void resultGetCurrentEquipmentByUserSuccess(EquipmentInfo equipmentInfo);

    void resultGetCurrentEquipmentByUserFailure(String msg);

    void resultEquipmentSupportSuccess(EquipmentSupport equipmentSupport);

    void resultEquipmentSupportFailure(String msg);

    void bannerSuccess(MainBanner mainBanner);

    void bannerFail(String msg);


}
