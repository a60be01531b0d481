/*
 * Shows the Wi‑Fi networks the device reports and lets the user set one of them. The presenter
 * sends a list‑report command for MyApplication.currentImei, but the list itself arrives as an
 * "ACTION_RECEIVER_WIFISETTING_GETED" broadcast, which MyBroadCastReceiver copies into
 * wifiInfoList for the adapter. While waiting for it, a one‑second countdown resends the command
 * once at tick 15 and gives up at tick 31. Tapping a row opens WifiSettingSetActivity for a
 * password, which is sent back as a settingWifi command, and the list is fetched again afterwards.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseAdapter;
import com.britenor.watchclient.adapter.equipment.WifiInfoAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.presenter.equipment.WifiSettingListPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.LogUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.IWifiSettingListView;
import com.britenor.watchclient.widgets.DividerItemDecoration;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置WiFi设置列表
 */
public class WifiSettingListActivity extends BaseMvpActivity<IWifiSettingListView, WifiSettingListPresenter> implements IWifiSettingListView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.loading)
    MKLoader loading;
    WifiInfo localWifiInfo;
    private LoadingStateWidget state;
    private WifiInfoAdapter wifiInfoAdapter;
    String currentTime="";
    /**
     * Given to WifiInfoAdapter at construction and afterwards only changed in place (clear,
     * addAll, remove), never reassigned; item clicks and activity results also index into it by
     * position.
     */
    private List<com.britenor.watchclient.bean.WifiInfo> wifiInfoList=new ArrayList<>();
    /**
     * Taken from the broadcast's "currentWifiName" extra and handed to the adapter before each
     * redraw.
     */
    private String currentWifiName="";
    /**
     * Ticks counted since the list‑report command was accepted; it is reset to 0 only on timeout
     * and just before the re‑request that follows a successful setting.
     */
    private int time=0;
    private int clickPosition;
    /**
     * Used only for the delayed list re‑request after settingWifi succeeds; onDestroy clears it.
     */
    private Handler handler=new Handler();
    /**
     * Gets one message (what = 1) per tick from countdownRunnable and, on the UI thread, decides
     * between timeout, resend or just logging.
     */
    private Handler countdownHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                // Timeout: stop ticking, hide both loaders, show the empty state, reset the
                // counter, lower the shared flag and tell the user to light the device screen.
                if(time>=31){
                    // run() has already posted its next call before this message is handled, so
                    // removing it here is what stops the count at 31.
                    countdownHandler.removeCallbacks(countdownRunnable);
                    loading.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    state.emptyState();
                    time=0;
                    MyApplication.canSendWifiBroadCast=false;
                    SnackbarUtils.Long(myTitle, "获取wifi信息失败,请点亮设备屏幕再试")
                            .backColor(getResources().getColor(R.color.colorPrimary)).show();

                }else {
                    LogUtil.logE("time="+time);
                    // One resend at tick 15 when nothing has arrived. Clearing the handler stops
                    // this countdown, and because time is not reset, the restart in
                    // resultWifiListReportSuccess carries on from 15, so the limit stays 31 ticks
                    // in total.
                    if(time==15){
                        //防止没有收到广播数据，再重新发送一次。
                        if(wifiInfoList==null||wifiInfoList.size()==0){
                            countdownHandler.removeCallbacksAndMessages(null);
                            getPresenter().wifiListReport(simpleName, MyApplication.currentImei);
                        }
                    }
                }
            }
        }
    };
    /**
     * Each run adds one to time, posts the tick message, and schedules itself again after 1000 ms.
     * The time<=31 guard stops rescheduling once the count passes 31, even if the handler has not
     * removed it first.
     */
    private Runnable countdownRunnable=new Runnable() {
        @Override
        public void run() {
            if(time<=31){
                time++;
                countdownHandler.sendEmptyMessage(1);
                countdownHandler.postDelayed(this,1000);
            }
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    MyBroadCastReceiver myBroadCastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_setting_list);
        ButterKnife.bind(this);
        myTitle.setTitle("Wi-Fi设置");
        myTitle.setLeftImageVisible();
        state=new LoadingStateWidget();
        state.Attach(llContent);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Raised before every list request (create, retry, refresh, after a setting) and lowered
        // on timeout and in onDestroy; nothing in this class reads it.
        MyApplication.canSendWifiBroadCast=true;
        myBroadCastReceiver=new MyBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_RECEIVER_WIFISETTING_GETED");
        // The receiver is registered before the first request is sent, so the broadcast that
        // answers it has a listener.
        registerReceiver(myBroadCastReceiver, intentFilter);

        if(wifiInfoAdapter==null){
            wifiInfoAdapter=new WifiInfoAdapter(this, wifiInfoList,"");
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(wifiInfoAdapter);
        // Must run after the adapter exists, because it attaches the item click listener to
        // wifiInfoAdapter.
        setListeners();
        loading.setVisibility(View.VISIBLE);
        getPresenter().wifiListReport(simpleName, MyApplication.currentImei);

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
        // Retry from the empty or network state shows the widget's loading view and sends the
        // request again, leaving the counter as it is.
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                state.loadingState();
                MyApplication.canSendWifiBroadCast=true;
                getPresenter().wifiListReport(simpleName, MyApplication.currentImei);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MyApplication.canSendWifiBroadCast=true;
                getPresenter().wifiListReport(simpleName, MyApplication.currentImei);
            }
        });

        wifiInfoAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped position is sent to the password page and comes back in its result,
                // so the reply can be matched to this row.
                String clickWifiName = wifiInfoList.get(position).getWifiName();
                Intent intent=new Intent(WifiSettingListActivity.this, WifiSettingSetActivity.class);
                intent.putExtra("wifiName", clickWifiName);
                intent.putExtra("clickPosition", position);
                // Request code 9 must match the check in onActivityResult.
                ActivityChangeUtil.startActivityForResult(WifiSettingListActivity.this, intent, 9);
            }
        });

    }

    /**
     * 接收WifiSettingSetActivity页面返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and other request codes are ignored.
        if(requestCode==9&&resultCode==RESULT_OK){
            String password = data.getStringExtra("password");
            // The name is read again from wifiInfoList at the returned position (default 0), so it
            // names the tapped row only while the list keeps the same order.
            int position = data.getIntExtra("clickPosition", 0);
            getPresenter().settingWifi(simpleName, MyApplication.currentImei, wifiInfoList.get(position).getWifiName(),
                    password,true);

        }
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultWifiListReportSuccess(String result) {
        /**
         * 收到上传成功指令，30秒内，隔1秒检查一次广播数据，收到则停止计时。超过31秒检查一次，更新UI
         *
         */
       LogUtil.logE(result);
        // A refresh or retry while the count runs keeps the one counter going.
        countdownHandler.removeCallbacks(countdownRunnable);
        // Counting starts one second after the command is accepted; each tick then raises time by
        // one.
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * 上传命令失败，提示失败并刷新UI
     */
    @Override
    public void resultWifiListReportFail(String result) {
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // A message containing "网络" selects the network state; any other message selects the empty
        // state. Both cases also show the message as a toast.
        if(result.contains("网络")){
            //网络问题，更新UI
            state.networkState();
        }else {
            state.emptyState();
        }

        ToastUtil.getShortToast(this, result);
    }

    /**
     * 当设置Wifi成功以后， 重新获取Wifi列表
     */
    @Override
    public void resultSettingWifiSuccess(String result) {
        // After 2000 ms the counter is reset and the list is requested again, so the screen shows
        // the device's state after the change.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                time=0;
                MyApplication.canSendWifiBroadCast=true;
                getPresenter().wifiListReport(simpleName, MyApplication.currentImei);
            }
        },2000);

    }

    @Override
    public void resultSettingWifiFail(String result) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, result);
    }

    @Override
    protected WifiSettingListPresenter createPresenter() {
        return new WifiSettingListPresenter();
    }

    @Override
    protected void onDestroy() {
        // Lowers the flag, unregisters the receiver and clears both handlers, so no pending tick
        // or delayed request runs after the activity is gone.
        MyApplication.canSendWifiBroadCast=false;
        if(myBroadCastReceiver!=null){
            unregisterReceiver(myBroadCastReceiver);
        }
        handler.removeCallbacksAndMessages(null);
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * Inner class, so it updates the activity's list and views directly. Registered without a
     * handler, it runs on the main thread.
     */
    class MyBroadCastReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Positions (kind 9) come under the same action without "wifiInfo".
            if("ACTION_RECEIVER_WIFISETTING_GETED".equals(action) && intent.hasExtra("wifiInfo")){
                wifiInfoList.clear();
                swipeRefreshLayout.setRefreshing(false);
                // The extra is cast to an ArrayList of the bean WifiInfo.
                wifiInfoList.addAll((ArrayList<com.britenor.watchclient.bean.WifiInfo>)intent.getSerializableExtra("wifiInfo"));
                currentWifiName = intent.getStringExtra("currentWifiName");
                // The choice between normal and empty state is made on the count before entries
                // with blank names are dropped below.
                if(wifiInfoList!=null&&wifiInfoList.size()>0){
                    loading.setVisibility(View.GONE);
                    state.normalState();
                    // Drops entries whose name is null or empty, in place; i-- re-checks the slot
                    // the next entry shifted into. Example ["A","","B"]: at i=1 "" is removed, i
                    // goes back to 0, and the next pass reads "B" at 1.
                    for(int i=0;i<wifiInfoList.size();i++){
                        if(wifiInfoList.get(i).getWifiName()==null||wifiInfoList.get(i).getWifiName().equals("")){
                            wifiInfoList.remove(i);
                            i--;
                        }
                    }
                    wifiInfoAdapter.setCurrentWifiName(currentWifiName);
                    wifiInfoAdapter.notifyDataSetChanged();
                    // Data has arrived, so the countdown stops; time keeps its value.
                    countdownHandler.removeCallbacks(countdownRunnable);
                }else{
                    loading.setVisibility(View.GONE);
                    // For an empty list the countdown is not cancelled here, so it can still reach
                    // its timeout.
                    state.emptyState();
                }
            }
        }
    }






}
