/*
 * Shows the safety areas of the current watch and keeps them in step with the server through
 * ElectricFencePresenter. The list field is what the adapter reads. Loads refill it in place and
 * are started from onCreate, pull-to-refresh, retry, an editor RESULT_OK and a successful delete.
 * Three actions send a whole list. A switch tap flips a flag in list itself and sends it, and the
 * flag is undone on failure through changePosition. A confirmed long press sends a copy without
 * that row. The editor screen sends its own list. Outcomes are reported in a snackbar through
 * showSnackbar.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseAdapter;
import com.britenor.watchclient.adapter.equipment.ClassMuteAdapter;
import com.britenor.watchclient.adapter.equipment.ElectricFenceAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.ElectricFence;
import com.britenor.watchclient.presenter.equipment.ElectricFencePresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IElectricFenceView;
import com.britenor.watchclient.widgets.DividerItemDecoration;
import com.britenor.watchclient.widgets.MyNoticeDialog2;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;
import crazyjone.loadinglibrary.View.StatuWidgetSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 安全区域 of the watch. A switch saves the whole list at once, a long press asks and deletes;
 * "添加" and a tap open ElectricFenceUpdateActivity, after which the list is loaded again.
 */
public class ElectricFenceActivity extends BaseMvpActivity<IElectricFenceView, ElectricFencePresenter> implements IElectricFenceView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Switches the content area between the list, an empty view and a network view whose retry
     * reloads.
     */
    LoadingStateWidget state;
    /**
     * Shared with the adapter; it is only cleared and refilled, never reassigned.
     */
    private List<ElectricFence.DataBean> list = new ArrayList<>();
    private ElectricFenceAdapter electricFenceAdapter;
    /**
     * Rebuilt on each long press and kept in a field so that its own listener can dismiss it.
     */
    private MyNoticeDialog2 myNoticeDialog2;
    /**
     * Row of the last switch tap, read by resultElectricFenceChangeFail; it stays -1 until a
     * switch is tapped.
     */
    private int changePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list page as the alarms.
        setContentView(R.layout.activity_alarm);
        ButterKnife.bind(this);
        myTitle.setTitle("安全区域");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("添加");
        state = new LoadingStateWidget();
        state.setSetting(new StatuWidgetSetting());
        state.Attach(llContent);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        electricFenceAdapter = new ElectricFenceAdapter(this, list);
        recyclerView.setAdapter(electricFenceAdapter);
        setListeners();
        loading.setVisibility(View.VISIBLE);
        // First load; refresh, retry, the editor's return and a successful delete repeat this
        // call.
        getPresenter().getElectricFence(simpleName, MyApplication.currentImei);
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
                edit(-1);
            }
        });
        // The callback gives the row whose switch was tapped; its listener type comes from
        // ClassMuteAdapter.
        electricFenceAdapter.setOnCheckListener(new ClassMuteAdapter.OnCheckListener() {
            @Override
            public void onItemCheckListener(View view, int position) {
                // Stored before the request so the failure callback knows which flag to restore.
                changePosition = position;
                // The flag is flipped in list before sending, because the whole list goes out as
                // it stands; only the tapped row differs.
                list.get(position).setEnable(!list.get(position).isEnable());
                getPresenter().updateElectricFence(simpleName, MyApplication.currentImei, list);
            }
        });
        electricFenceAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                edit(position);
            }
        });
        electricFenceAdapter.setOnItemLongClickListener(new BaseAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // A long press only opens the dialog; nothing is sent until the user confirms.
                delete(position);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getElectricFence(simpleName, MyApplication.currentImei);
            }
        });
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                getPresenter().getElectricFence(simpleName, MyApplication.currentImei);
            }
        });
    }

    /** Opens the editor on the fence at position, or on a new one for -1. */
    private void edit(int position) {
        Intent intent = new Intent(this, ElectricFenceUpdateActivity.class);
        // The whole list and the position go to the editor, which saves a complete list itself.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("position", position);
        // Request code 1; onActivityResult looks only at the result code.
        ActivityChangeUtil.startActivityForResult(this, intent, 1);
    }

    /**
     * position is final because the dialog's listener reads it after this method returns.
     */
    private void delete(final int position) {
        myNoticeDialog2 = new MyNoticeDialog2(this, true);
        myNoticeDialog2.setOnSubmitListener(new MyNoticeDialog2.OnSubmitListener() {
            @Override
            public void confirmCLick() {
                myNoticeDialog2.dismiss();
                // The copy without the row is what is sent. list and the screen keep the fence
                // until the reload after success; for example, deleting row 0 of [A, B] sends [B].
                List<ElectricFence.DataBean> newList = new ArrayList<>(list);
                newList.remove(position);
                getPresenter().deleteElectricFence(simpleName, MyApplication.currentImei, newList);
            }

            @Override
            public void cancelClick() {
                myNoticeDialog2.dismiss();
            }
        });
        myNoticeDialog2.show();
        // Title and content are set after show(), and the content names the fence being deleted.
        myNoticeDialog2.setTopTitle("删除安全区域");
        myNoticeDialog2.setContent(list.get(position).getName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; leaving the editor otherwise keeps the current list.
        if (resultCode == RESULT_OK) {
            loading.setVisibility(View.VISIBLE);
            getPresenter().getElectricFence(simpleName, MyApplication.currentImei);
        }
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultGetElectricFenceSuccess(ElectricFence electricFence) {
        loading.setVisibility(View.GONE);
        // Stops the pull-to-refresh spinner if this load came from a swipe.
        swipeRefreshLayout.setRefreshing(false);
        list.clear();
        // A null data field counts as no areas and shows the empty state.
        if (electricFence.getData() != null) {
            list.addAll(electricFence.getData());
        }
        electricFenceAdapter.notifyDataSetChanged();
        if (list.size() > 0) {
            state.normalState();
        } else {
            state.emptyState();
        }
    }

    @Override
    public void resultGetElectricFenceFail(String result) {
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // Failure text containing 网络 shows the network view with retry; any other text shows the
        // empty view.
        if (result.contains("网络")) {
            state.networkState();
        } else {
            state.emptyState();
        }
        // Unlike the other list pages, a failed load here also shows its text in a snackbar.
        showSnackbar(result);
    }

    @Override
    public void resultElectricFenceChangeSuccess(String result) {
        // The flag in list already matches the tap, so only the message is shown.
        loading.setVisibility(View.GONE);
        showSnackbar(result);
    }

    @Override
    public void resultElectricFenceChangeFail(String result) {
        loading.setVisibility(View.GONE);
        // The switch goes back to what the watch still has.
        list.get(changePosition).setEnable(!list.get(changePosition).isEnable());
        electricFenceAdapter.notifyItemChanged(changePosition);
        showSnackbar(result);
    }

    @Override
    public void resultDeleteElectricFenceSuccess(String result) {
        // The loader is not hidden here. The reload started next ends in a result callback that
        // hides it, and the refreshed list no longer holds the fence.
        showSnackbar(result);
        getPresenter().getElectricFence(simpleName, MyApplication.currentImei);
    }

    @Override
    public void resultDeleteElectricFenceFail(String result) {
        loading.setVisibility(View.GONE);
        // The delete worked on a copy, so list and the screen need no restoring.
        showSnackbar(result);
    }

    /**
     * Shared long snackbar on the title bar, used for every outcome message on this page.
     */
    private void showSnackbar(String result) {
        SnackbarUtils.Long(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    protected ElectricFencePresenter createPresenter() {
        return new ElectricFencePresenter();
    }
}
