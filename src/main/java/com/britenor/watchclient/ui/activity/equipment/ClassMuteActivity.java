/*
 * Shows the class-mute periods of the current watch (MyApplication.currentImei) in a list and
 * keeps them in step with the server through ClassMutePresenter. A load runs in onCreate, on
 * pull-to-refresh, on the state widget's retry and after the editor returns RESULT_OK. Each load
 * ends in resultSelectClassMuteSuccess or resultSelectClassMuteFail, which refill the list field
 * that the adapter reads. A switch tap flips the enable flag in that same list, records the row in
 * changePosition and sends the whole list; if the save fails, the flag is flipped back. The editor
 * gets the list and a position through the intent and saves on its own.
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
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.ClassMute;
import com.britenor.watchclient.presenter.equipment.ClassMutePresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IClassMuteView;
import com.britenor.watchclient.widgets.DividerItemDecoration;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;
import crazyjone.loadinglibrary.View.StatuWidgetSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 上课禁用: the periods in which the watch is muted. A switch saves the whole list at once; "添加"
 * and a tap on a period open ClassMuteUpdateActivity, after which the list is loaded again.
 */
public class ClassMuteActivity extends BaseMvpActivity<IClassMuteView, ClassMutePresenter> implements IClassMuteView {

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
     * Swaps the content area between the list, an empty view and a network-error view with a
     * retry; it is attached to llContent in onCreate.
     */
    LoadingStateWidget state;
    /**
     * This is the one list object the adapter was built on. It is only cleared and refilled in
     * place, never replaced, so notifyDataSetChanged keeps showing it.
     */
    private List<ClassMute.DataBean> list = new ArrayList<>();
    private ClassMuteAdapter classMuteAdapter;
    /**
     * Holds the row of the last switch tap, so resultOpenOrCloseFail knows which flag to undo; it
     * stays -1 until a switch is tapped.
     */
    private int changePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list page as the alarms.
        setContentView(R.layout.activity_alarm);
        // Must run after setContentView and before any bound view is used, or the @BindView fields
        // are still null.
        ButterKnife.bind(this);
        myTitle.setTitle("上课禁用");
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
        // The adapter is given this list object itself, so later in-place changes to list are what
        // it draws.
        classMuteAdapter = new ClassMuteAdapter(this, list);
        recyclerView.setAdapter(classMuteAdapter);
        setListeners();
        // The loader is shown here and hidden by whichever result callback arrives.
        loading.setVisibility(View.VISIBLE);
        // First load. The same call serves refresh, retry and the return from the editor.
        getPresenter().selectClassMute(simpleName, MyApplication.currentImei);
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
        classMuteAdapter.setOnCheckListener(new ClassMuteAdapter.OnCheckListener() {
            @Override
            public void onItemCheckListener(View view, int position) {
                // Stored before the request is sent, so the failure callback can find the row.
                changePosition = position;
                // The flag is changed in the list first because the save sends the list as it
                // stands. For example, tapping row 1 of three periods sends all three, with only
                // row 1 flipped.
                list.get(position).setEnable(!list.get(position).isEnable());
                getPresenter().saveClassMute(simpleName, MyApplication.currentImei, list);
            }
        });
        classMuteAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                edit(position);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh does not show the loader; its own spinner is stopped in either
                // result callback.
                getPresenter().selectClassMute(simpleName, MyApplication.currentImei);
            }
        });
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                getPresenter().selectClassMute(simpleName, MyApplication.currentImei);
            }
        });
    }

    /** Opens the editor on the period at position, or on a new one for -1. */
    private void edit(int position) {
        Intent intent = new Intent(this, ClassMuteUpdateActivity.class);
        // The whole list travels with the position because the editor saves a complete list. The
        // cast holds because list is always the ArrayList created above.
        intent.putExtra("list", (Serializable) list);
        intent.putExtra("position", position);
        // Uses request code 1; onActivityResult checks only the result code.
        ActivityChangeUtil.startActivityForResult(this, intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the editor without a successful save gives no RESULT_OK, so nothing is reloaded.
        if (resultCode == RESULT_OK) {
            loading.setVisibility(View.VISIBLE);
            getPresenter().selectClassMute(simpleName, MyApplication.currentImei);
        }
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSelectClassMuteSuccess(ClassMute classMute) {
        loading.setVisibility(View.GONE);
        // Ends a pull-to-refresh if one was running; the loader covers the other load paths.
        swipeRefreshLayout.setRefreshing(false);
        list.clear();
        // A null data field is treated as no periods, which leads to the empty state below.
        if (classMute.getData() != null) {
            list.addAll(classMute.getData());
        }
        classMuteAdapter.notifyDataSetChanged();
        if (list.size() > 0) {
            state.normalState();
        } else {
            state.emptyState();
        }
    }

    @Override
    public void resultSelectClassMuteFail(String result) {
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // Failure text containing 网络 selects the network view with its retry; any other text shows
        // the empty view.
        if (result.contains("网络")) {
            state.networkState();
        } else {
            state.emptyState();
        }
    }

    @Override
    public void resultOpenOrCloseSuccess(String result) {
        // The list already holds the new flag from the tap, so only the message is shown.
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    public void resultOpenOrCloseFail(String result) {
        loading.setVisibility(View.GONE);
        // The switch goes back to what the watch still has.
        list.get(changePosition).setEnable(!list.get(changePosition).isEnable());
        classMuteAdapter.notifyItemChanged(changePosition);
        SnackbarUtils.Long(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    protected ClassMutePresenter createPresenter() {
        return new ClassMutePresenter();
    }
}
