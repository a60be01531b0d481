/*
 * Shows the watches bound to the login user in a swipe list: tapping a row opens
 * EquipmentInfoActivity and the swipe menu deletes the watch. The list loads on create, on
 * pull-to-refresh, on the state widget's retry and in onRestart. Each load ends in showList or
 * showFail, which refill the list backing the adapter and switch the state widget between its
 * normal, empty and network views. A successful delete triggers the second list request, whose
 * success callback also picks a new current watch when the old one was removed.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.equipment.EquipmentListAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.EquipmentDetial;
import com.britenor.watchclient.bean.EquipmentInfo;
import com.britenor.watchclient.presenter.equipment.EquipmentListPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IEquipmentListView;
import com.britenor.watchclient.widgets.DividerItemDecoration;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import crazyjone.loadinglibrary.View.LoadingStateWidget;
import crazyjone.loadinglibrary.View.StatuWidgetSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的设备：绑定的设备列表，侧滑删除，右上角添加，点击查看设备资料
 */
public class EquipmentListActivity extends BaseMvpActivity<IEquipmentListView, EquipmentListPresenter> implements IEquipmentListView, SwipeItemClickListener {
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.loading)
    MKLoader loading;
    /**
     * State widget attached over llContent. It switches between normal, empty and network-error
     * views, and its retry reloads the list.
     */
    LoadingStateWidget state;
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<EquipmentInfo> list = new ArrayList<>();
    private EquipmentListAdapter equipmentListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_list);
        ButterKnife.bind(this);
        myTitle.setTitle("我的设备");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("添加");
        state = new LoadingStateWidget();
        state.setSetting(new StatuWidgetSetting());
        state.Attach(llContent);
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu closeableMenu, SwipeMenu openableMenu, int position) {
                // Each row gets one delete item in its openable menu, 70dp wide and the full row
                // height.
                openableMenu.addMenuItem(new SwipeMenuItem(EquipmentListActivity.this)
                        .setBackground(R.color.colorPrimaryDarkTrans).setText("删除").setTextColor(Color.WHITE)
                        .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_70)).setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        });
        recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();
                // The adapter position indexes the shared list, so the request goes out with that
                // row's imei.
                getPresenter().deleteCurrentEquipment(simpleName, list.get(menuBridge.getAdapterPosition()).getImei(), MyApplication.loginUserName);
            }
        });
        // The adapter is given the same list instance that showList refills.
        equipmentListAdapter = new EquipmentListAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(equipmentListAdapter);
        setListeners();
        // The list request does not call requestLoading, so the spinner is shown here.
        loading.setVisibility(View.VISIBLE);
        getPresenter().getBindingEquipmentList(simpleName, MyApplication.loginUserName);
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
                // Adding starts at the scan screen. This screen reloads on return through
                // onRestart.
                ActivityChangeUtil.startActivity(EquipmentListActivity.this, new Intent(EquipmentListActivity.this, MyScanActivity.class));
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh does not show the spinner. showList or showFail stop the refresh
                // indicator.
                getPresenter().getBindingEquipmentList(simpleName, MyApplication.loginUserName);
            }
        });
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                // The retry shows the spinner itself, because the list request does not.
                loading.setVisibility(View.VISIBLE);
                getPresenter().getBindingEquipmentList(simpleName, MyApplication.loginUserName);
            }
        });
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(this, EquipmentInfoActivity.class);
        // The position indexes the shared list, which matches the adapter rows.
        intent.putExtra("imei", list.get(position).getImei());
        ActivityChangeUtil.startActivity(this, intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from the profile: its nickname, relation or the current watch may have changed.
        getPresenter().getBindingEquipmentList(simpleName, MyApplication.loginUserName);
    }

    private void showList(EquipmentDetial equipmentDetial) {
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        list.clear();
        // A null data field is treated as an empty list and leads to the empty state.
        if (equipmentDetial.getData() != null) {
            list.addAll(equipmentDetial.getData());
        }
        equipmentListAdapter.notifyDataSetChanged();
        if (list.size() > 0) {
            state.normalState();
        } else {
            state.emptyState();
        }
    }

    private void showFail(String result) {
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // A message containing the network word selects the network view. Any other message shows
        // the empty view.
        if (result.contains("网络")) {
            state.networkState();
        } else {
            state.emptyState();
        }
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSelectEquipmentListSuccess(EquipmentDetial equipmentDetial) {
        showList(equipmentDetial);
    }

    @Override
    public void resultSelectEquipmentListFail(String result) {
        showFail(result);
    }

    /**
     * The reload after a delete: when the current watch is gone the server moved the user on to
     * the first one left (or to none), and the app follows.
     */
    @Override
    public void resultSelectEquipmentList2Success(EquipmentDetial equipmentDetial) {
        showList(equipmentDetial);
        // Looks for the current imei in the reloaded list. If it is found, nothing else changes.
        for (EquipmentInfo equipmentInfo : list) {
            if (equipmentInfo.getImei().equals(MyApplication.currentImei)) {
                return;
            }
        }
        // Example: the current watch A was deleted and the list is now [B, C], so B becomes
        // current with B's nickname. An empty list stores "" for both.
        MyApplication.currentImei = list.isEmpty() ? "" : list.get(0).getImei();
        SharedPreferencesUtil.putValue(this, "currentIMEI", MyApplication.currentImei);
        SharedPreferencesUtil.putValue(this, "currentEquipmentNickName", list.isEmpty() ? "" : list.get(0).getNickname());
        // A second notify is needed because showList already redrew the rows before the current
        // watch was reassigned.
        equipmentListAdapter.notifyDataSetChanged();
    }

    @Override
    public void resultSelectEquipmentList2Fail(String result) {
        showFail(result);
    }

    @Override
    public void resultDeleteEquipmentSuccess(String result) {
        // The spinner is not hidden here. The reload's showList or showFail hides it.
        SnackbarUtils.Short(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).show();
        // The second list request answers through the List2 callbacks, which also repair the
        // current watch.
        getPresenter().getBindingEquipmentList2(simpleName, MyApplication.loginUserName);
    }

    @Override
    public void resultDeleteEquipmentFail(String result) {
        // A failure leaves the list and the current watch unchanged.
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    protected EquipmentListPresenter createPresenter() {
        return new EquipmentListPresenter();
    }
}
