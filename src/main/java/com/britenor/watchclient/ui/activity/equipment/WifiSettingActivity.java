/*
 * WI-FI settings screen with two rows: ll_open opens WifiSettingListActivity, and ll_close asks
 * the presenter to turn off the current device's Wi-Fi. closeWifi shows the loader and sends the
 * request. The presenter answers through resultCloseSuccess or resultCloseFail; both hide the
 * loader and show a long snackbar with the returned text. The failure snackbar's action calls
 * closeWifi again, so each retry shows the loader and sends the request anew.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.presenter.equipment.WifiSettingPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IWifiSettingView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

public class WifiSettingActivity extends BaseMvpActivity<IWifiSettingView, WifiSettingPresenter> implements IWifiSettingView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.loading)
    MKLoader loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting);
        ButterKnife.bind(this);
        myTitle.setTitle("WI-FI设置");
        myTitle.setLeftImageVisible();
        setListeners();
    }


    private void setListeners() {
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                finish();
            }

            @Override
            public void onRightImageListener() {

            }

            @Override
            public void onRightTextListener() {

            }
        });
    }

    /**
     * Both ids are routed to this one handler, and the switch picks the action by view id.
     */
    @OnClick({R.id.ll_open, R.id.ll_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_open:
                Intent intent=new Intent(this, WifiSettingListActivity.class);
                ActivityChangeUtil.startActivity(this,intent);
                break;
            case R.id.ll_close:
                closeWifi();
                break;
        }
    }

    private void closeWifi() {
        loading.setVisibility(View.VISIBLE);
        // Targets MyApplication.currentImei; the two empty strings and false are passed exactly as
        // written. The loader stays visible until one of the result callbacks hides it.
        getPresenter().closeWifi(simpleName, MyApplication.currentImei,"","",false);
    }

    @Override
    protected WifiSettingPresenter createPresenter() {
        return new WifiSettingPresenter();
    }

    /**
     * Left empty because closeWifi already shows the loader itself.
     */
    @Override
    public void requestLoading() {

    }

    @Override
    public void resultCloseSuccess(String result) {
        loading.setVisibility(View.GONE);
        // The "取消" action only dismisses the snackbar.
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).setAction("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SnackbarUtils.dismiss();
            }
        }).show();
    }

    @Override
    public void resultCloseFail(String result) {
        loading.setVisibility(View.GONE);
        // The "重试" action calls closeWifi, which shows the loader and sends the same request
        // again.
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).setAction("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWifi();
            }
        }).show();
    }
}
