/*
 * Shows the current device's last known position and lets the user ask LocationPresenter for a
 * precise fix. The last position is fetched on first show, and again whenever the tab returns with
 * a different current IMEI. A broadcast receiver, live between onCreateView and onDestroyView,
 * feeds newly arrived positions into the same display method. The global locationFragmentIsShowing
 * flag follows whether this tab is both resumed and visible.
 */
package com.britenor.watchclient.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.LocationInfo2;
import com.britenor.watchclient.presenter.fagment.LocationPresenter;
import com.britenor.watchclient.ui.fragment.base.BaseMvpFragment2;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.fragment.ILocationView;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * 定位: 设备最后的位置(文字), 刷新时请求精确定位, 推送来的位置(kind 9)到达即显示
 */
public class LocationFragment extends BaseMvpFragment2<ILocationView, LocationPresenter> implements ILocationView {

    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.loading)
    MKLoader loading;
    Unbinder unbinder;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so one registration exists per
     * view.
     */
    private MyBroadCastReceiver myBroadCastReceiver;
    /**
     * IMEI whose position is on screen; null until the first lazy init.
     */
    private String shownImei;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_location, container, false);
        unbinder = ButterKnife.bind(this, view);
        myBroadCastReceiver = new MyBroadCastReceiver();
        getActivity().registerReceiver(myBroadCastReceiver, new IntentFilter("ACTION_RECEIVER_WIFISETTING_GETED"));
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Records the IMEI before requesting so that onHiddenChanged can detect a later device
        // change.
        shownImei = MyApplication.currentImei;
        getPresenter().getLastAddress(simpleName, shownImei);
    }

    // MyJpushReceiver forwards pushed positions only while this tab is in front.
    @Override
    public void onResume() {
        super.onResume();
        MyApplication.locationFragmentIsShowing = !isHidden();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        MyApplication.locationFragmentIsShowing = !hidden;
        // 当前设备已换: 重新查询最后的位置
        if (!hidden && shownImei != null && !shownImei.equals(MyApplication.currentImei)) {
            // Calls onLazyInitView directly, bypassing the base class's once-only guard, so the
            // position reloads for the new device.
            onLazyInitView(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always clears the flag, even if the tab stays visible.
        MyApplication.locationFragmentIsShowing = false;
    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked(View view) {
        // Uses the global current IMEI, which may differ from shownImei until the tab is shown
        // again.
        getPresenter().getAccurateAddress(simpleName, MyApplication.currentImei);
    }

    private void showMessage(String msg) {
        // Hides the spinner here, so the accurate-address callbacks need not do it themselves.
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(tvLocation, msg)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultAccurateAddressSuccess(String address) {
        // The precise address appears only as a snackbar; the text view keeps the last position.
        showMessage(address);
    }

    @Override
    public void resultAccurateAddressFail(String msg) {
        showMessage(msg);
    }

    @Override
    public void resultLastAddressSuccess(LocationInfo2 lastLocationInfo2) {
        loading.setVisibility(View.GONE);
        // Expects data and its point to be present. The four lines are address, coordinates, time
        // and battery percent.
        LocationInfo2.DataBean data = lastLocationInfo2.getData();
        tvLocation.setText("地址: " + data.getAddress()
                + "\n经纬度: " + data.getPoint().getLatitude() + ", " + data.getPoint().getLongitude()
                + "\n时间: " + data.getTime()
                + "\n电量: " + data.getBattery() + "%");
    }

    @Override
    public void resultLastAddressFail(String msg) {
        loading.setVisibility(View.GONE);
        // The error replaces the position text, unlike refresh errors, which go to a snackbar.
        tvLocation.setText(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(myBroadCastReceiver);
        unbinder.unbind();
    }

    @Override
    protected LocationPresenter createPresenter() {
        return new LocationPresenter();
    }

    /**
     * Handles ACTION_RECEIVER_WIFISETTING_GETED; a position extra is shown through
     * resultLastAddressSuccess, which also hides the spinner.
     */
    class MyBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The Wi-Fi list comes under the same action, without "locationInfo".
            LocationInfo2 locationInfo2 = (LocationInfo2) intent.getSerializableExtra("locationInfo");
            if (locationInfo2 != null) {
                resultLastAddressSuccess(locationInfo2);
            }
        }
    }
}
