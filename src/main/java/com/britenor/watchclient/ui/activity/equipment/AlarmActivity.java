/*
 * Lists the current watch's alarms, lets the user switch each one on or off, and saves the whole
 * list back through AlarmPresenter. onCreate attaches a LoadingStateWidget over the content,
 * builds the adapter on the list field and registers a broadcast receiver, then requests the
 * alarms. The presenter replies through the IAlarmView result callbacks, which update the list,
 * the state overlay and the save button. The list field is cleared and refilled in place, never
 * reassigned, because the adapter was built from that reference.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.equipment.AlarmAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.Alarm;
import com.britenor.watchclient.presenter.equipment.AlarmPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.IAlarmView;
import com.britenor.watchclient.widgets.DividerItemDecoration;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;
import crazyjone.loadinglibrary.View.StatuWidgetSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟页面
 */

public class AlarmActivity extends BaseMvpActivity<IAlarmView, AlarmPresenter> implements IAlarmView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    /**
     * Holds the alarms as last loaded, toggled or received by broadcast. This same list is what
     * saveAlarm sends and what the edit screen is given.
     */
    private List<Alarm.DataBean> list = new ArrayList<>();
    private AlarmAdapter alarmAdapter;
    private MyBroadCastReceiver myBroadCastReceiver;
    /**
     * Overlay on llContent that switches between the normal, empty and no-network views. Its retry
     * button reloads the alarms.
     */
    LoadingStateWidget state;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Index of the last row whose switch was toggled, used to undo that toggle when saving fails.
     * -1 means none.
     */
    private int changePosition = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);
        myTitle.setTitle("闹钟");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("保存");
        // Save stays disabled until a load returns at least one alarm. resultSelectAlarmSuccess
        // and resultSelectAlarmFail switch it on and off.
        myTitle.getRightTextView().setEnabled(false);
        //设置加载状态的view
        state = new LoadingStateWidget();
        state.setSetting(new StatuWidgetSetting());
        state.Attach(llContent);

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        alarmAdapter = new AlarmAdapter(this, list);
        recyclerView.setAdapter(alarmAdapter);
        myBroadCastReceiver = new MyBroadCastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_RECEIVER_ALARM_UPDATE");
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity instance.
        registerReceiver(myBroadCastReceiver, intentFilter);

        setListeners();
        loading.setVisibility(View.VISIBLE);
        // This is the first load. Pull-to-refresh and the state widget's retry button repeat the
        // same presenter call.
        getPresenter().selectAlarm(simpleName, MyApplication.currentImei);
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
                // Ignores taps while the button is disabled, so an empty or failed load never
                // sends a save.
                if (myTitle.getRightTextView().isEnabled()){
                    getPresenter().saveAlarm(simpleName, MyApplication.currentImei, list);
                }
            }
        });
        alarmAdapter.setOnCheckListener(new AlarmAdapter.OnCheckListener() {
            @Override
            public void onItemCheckListener(View view, int position) {
                //当RecyclerView处于滑动或者正在计算Layout时不进行刷新数据
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                        || recyclerView.isComputingLayout()) {
                    // The toggle is dropped, not deferred. RecyclerView throws
                    // IllegalStateException if it is notified while computing layout, so the user
                    // must tap again once scrolling stops.
                    return;
                }
                // Remembered so that resultOpenOrCloseAlarmFail can flip this row back. Only the
                // latest toggle is tracked: if the user toggles row 1 and then row 3, a failed
                // save reverts only row 3.
                changePosition = position;
                // Both writes set the value to !wasEnabled, so the result is the same whether or not
                // getData() returns this same list.
                boolean wasEnabled = list.get(position).isEnable();
                list.get(position).setEnable(!wasEnabled);
                alarmAdapter.getData().get(position).setEnable(!wasEnabled);
                alarmAdapter.notifyItemChanged(position);
            }
        });
        alarmAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AlarmActivity.this, AlarmEditActivity.class);
                // The whole list travels with the tapped index, so the editor receives every alarm
                // and knows which one was chosen. The cast works because the list is an ArrayList,
                // which is Serializable.
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("intentPositon", position);
                ActivityChangeUtil.startActivity(AlarmActivity.this, intent);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A successful reload clears and refills the list, which discards any toggles that
                // were not saved.
                getPresenter().selectAlarm(simpleName, MyApplication.currentImei);
            }
        });
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                getPresenter().selectAlarm(simpleName, MyApplication.currentImei);
            }
        });
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * This also stops the pull-to-refresh spinner, so one handler serves the first load, refreshes
     * and retries.
     */
    @Override
    public void resultSelectAlarmSuccess(Alarm alarm) {
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty result leaves the old rows in the list. It only covers them with the
        // empty state and disables save.
        if (alarm.getData() != null && alarm.getData().size() > 0) {
            list.clear();
            list.addAll(alarm.getData());
            if (alarmAdapter != null) {
                alarmAdapter.notifyDataSetChanged();
            }
            state.normalState();//正常状态
            myTitle.getRightTextView().setEnabled(true);//保存按钮启用
        } else {
            state.emptyState();//空数据状态
            myTitle.getRightTextView().setEnabled(false);//保存按钮禁用
        }
    }

    @Override
    public void resultSelectAlarmFail(String result) {
        swipeRefreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
        myTitle.getRightTextView().setEnabled(false);//保存按钮禁用
        // A failure message containing the word for network shows the no-network view. Any other
        // message shows the empty view.
        if(result.contains("网络")){
            state.networkState();//无网络状态
        }else {
            state.emptyState();//空数据状态
        }
    }

    @Override
    public void resultOpenOrCloseAlarmSuccess(String result) {
        // Once the save succeeds, the presenter's message is toasted and the screen closes.
        loading.setVisibility(View.GONE);
        alarmAdapter.notifyDataSetChanged();
        ToastUtil.getShortToast(this, result);
        finish();
    }

    @Override
    public void resultOpenOrCloseAlarmFail(String result) {
        loading.setVisibility(View.GONE);
        // Undoes the optimistic toggle. Example: row 2 was on, and the tap set it off with
        // changePosition=2. This flip turns row 2 back on, so the row again shows its state from
        // before the tap.
        if (changePosition != -1){
            list.get(changePosition).setEnable(!list.get(changePosition).isEnable());
            alarmAdapter.notifyDataSetChanged();
        }
        // The snackbar is anchored on the save text view and stays on screen for the long
        // duration.
        SnackbarUtils.Long(myTitle.getRightTextView(), result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The retry sends the user's toggle again, which the failure reverted.
                        if (changePosition != -1) {
                            list.get(changePosition).setEnable(!list.get(changePosition).isEnable());
                            alarmAdapter.notifyDataSetChanged();
                        }
                        getPresenter().saveAlarm(simpleName, MyApplication.currentImei, list);
                    }
                })
                .show();
    }

    @Override
    protected AlarmPresenter createPresenter() {
        return new AlarmPresenter();
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate. Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        unregisterReceiver(myBroadCastReceiver);
        super.onDestroy();
    }

    /**
     * This is an inner, non-static class, so it can reach list, alarmAdapter and state in the
     * enclosing activity.
     */
    class MyBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String acyion = intent.getAction();
            // Only this action replaces the list. The extra must hold a non-null list, because
            // addAll throws NullPointerException when given null.
            if ("ACTION_RECEIVER_ALARM_UPDATE".equals(acyion)) {
                List<Alarm.DataBean> updateList = (ArrayList<Alarm.DataBean>) intent.getSerializableExtra("result_update_list");
                list.clear();
                list.addAll(updateList);
            }
            // This runs for any delivered intent. An empty replacement shows the empty state; this
            // method changes neither the overlay nor the save button in any other case.
            alarmAdapter.notifyDataSetChanged();
            if(list.size()==0){
                state.emptyState();//空数据状态
            }
        }
    }
}
