/*
 * Loads two independent pieces of data for a video recharge preview: the recharge types from
 * RechargeTypeModel and one device's remaining minutes from RemainderMinutesModel. The two
 * requests share no state and the shown code needs them in no set order. Each result reaches
 * IVideoChargePreview only while a view is attached and isActivityAlive() holds. Neither method
 * asks the view to show loading.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.RechargeTypeBean;
import com.britenor.watchclient.model.equipment.RechargeTypeModel;
import com.britenor.watchclient.model.equipment.RemainderMinutesModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.equipment.IVideoChargePreview;

public class VideoChargePreviewPresenter extends BaseMvpPresenter<IVideoChargePreview> {
    private RechargeTypeModel rechargeTypeModel = new RechargeTypeModel();
    /**
     * A separate model serves the minutes query, so the two requests use different model objects.
     */
    private RemainderMinutesModel remainderMinutesModel = new RemainderMinutesModel();

    public VideoChargePreviewPresenter() {

    }

    /**
     * Only simpleName is passed, with no device identifier, so the type list is fetched without
     * reference to a particular device.
     */
    public void getType(String simpleName) {
        rechargeTypeModel.getRechargeType(simpleName, new MyCallBack() {
            @Override
            public void Success(Object success) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetTypeSuccess((RechargeTypeBean) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetTypeFail((String) error);
                }
            }
        });
    }

    public void getMinutes(String simpleName, String currentImei) {
        remainderMinutesModel.getRemainderMinutes(simpleName, currentImei, new MyCallBack() {
            @Override
            public void Success(Object success) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // Any payload other than an Integer throws ClassCastException at this cast.
                    getmMvpView().resultRemainderMinutesSuccess((Integer) success);
                }
            }

            @Override
            public void Fail(Object error) {
                if (getmMvpView() != null && isActivityAlive()) {
                    // Failure text goes to the view unchanged.
                    getmMvpView().resultRemainderMinutesFail((String) error);
                }
            }
        });
    }
}
