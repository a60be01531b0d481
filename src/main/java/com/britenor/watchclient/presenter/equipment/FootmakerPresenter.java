/*
 * Asks a FootMakerModel for a device's LocationInfo over the span from startTime to endTime. The
 * view gets that LocationInfo or a String error, after requestLoading is first called on it.
 */
package com.britenor.watchclient.presenter.equipment;

import com.britenor.watchclient.bean.LocationInfo;
import com.britenor.watchclient.model.equipment.FootMakerModel;
import com.britenor.watchclient.presenter.base.BaseMvpPresenter;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.view.fragment.IFootmarkView;

public class FootmakerPresenter extends BaseMvpPresenter<IFootmarkView> {
    private FootMakerModel footMakerModel = new FootMakerModel();

    
    public void getFootMaker(String simpleName, String imei, String startTime, String endTime) {
        // This runs before the request and without a null check, so a view must be attached. The
        // callbacks check again because the view may go away before the answer arrives.
        getmMvpView().requestLoading();
        footMakerModel.getFootMaker(simpleName, imei, startTime, endTime, new MyCallBack() {
            @Override
            public void Success(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetFootmakerSuccess((LocationInfo) object);
                }
            }

            @Override
            public void Fail(Object object) {
                if (getmMvpView() != null && isActivityAlive()) {
                    getmMvpView().resultGetFootmakerFail((String) object);
                }
            }
        });
    }
}
