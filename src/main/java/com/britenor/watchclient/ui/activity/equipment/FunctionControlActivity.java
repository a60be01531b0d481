/*
 * Shows a device's two on/off function switches and lets the user save them. onCreate asks the
 * presenter for the settings of the device identified by MyApplication.currentImei. The success
 * callback rebuilds the list as a dial row and a WeChat row, and clears the record of pending
 * edits. Taps flip rows locally and record each row's first new state in changeMap. Save sends the
 * whole list, and a failed save uses changeMap to put the rows back.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.equipment.ClassMuteAdapter;
import com.britenor.watchclient.adapter.equipment.FunctionControlAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.FunctionControl;
import com.britenor.watchclient.bean.FunctionControlNet;
import com.britenor.watchclient.presenter.equipment.FunctionControlPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.IFunctionControlView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
* 功能开关Ui层
* */
public class FunctionControlActivity extends BaseMvpActivity<IFunctionControlView, FunctionControlPresenter> implements IFunctionControlView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_content)
    LinearLayout llContent;


    /**
     * Row model shared with the adapter; its indexes are the keys of changeMap, so the row order
     * set in selectFunctionControlInfoSuccess matters.
     */
    private List<FunctionControl> list = new ArrayList<FunctionControl>();
    private FunctionControlAdapter functionControlAdapter;
    private int changePosition = -1;

    //记录改变过的position及新状态，修改失败时据此还原
    private TreeMap<Integer, Boolean> changeMap = new TreeMap<Integer, Boolean>();

    LoadingStateWidget state;//加载状态控制

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_control);
        ButterKnife.bind(this);
        myTitle.setTitle("功能开关");
        myTitle.setLeftImageVisible();

        // Wraps llContent so the load, empty and network-error states can replace the content;
        // setListeners later registers its retry callback, so it must be created before that call.
        state = new LoadingStateWidget();
        state.Attach(llContent);

        functionControlAdapter = new FunctionControlAdapter(this, list);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(functionControlAdapter);
        setListeners();
        loading.setVisibility(View.VISIBLE);

        // The first load; pull-to-refresh and the state widget's retry send the same request.
        getPresenter().selectFunctionControlInfo(simpleName, MyApplication.currentImei);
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

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().selectFunctionControlInfo(simpleName, MyApplication.currentImei);
            }
        });

        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                getPresenter().selectFunctionControlInfo(simpleName, MyApplication.currentImei);
            }
        });

        functionControlAdapter.setOnCheckListener(new ClassMuteAdapter.OnCheckListener() {
            @Override
            public void onItemCheckListener(View view, int position) {
                // Taps are ignored while the list scrolls or lays out, since RecyclerView rejects
                // notifyItemChanged while computing layout.
                if ((recyclerview.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) && (!recyclerview.isComputingLayout())) {
                    changePosition = position;
                    boolean isopen = list.get(position).isIsopen();
                    // Stores the new state of the first toggle since the last save or load, and a
                    // failed save restores by negating it. Toggling the same row again keeps that
                    // entry, so the restore still gives the state before the first toggle.
                    if (!changeMap.containsKey(changePosition)) changeMap.put(changePosition, !isopen);
                    // Worked example: WeChat (row 1) starts false; a tap stores {1:true} and sets
                    // true, a second tap sets false but keeps {1:true}.
                    list.get(position).setIsopen(!isopen);

                    // The adapter's own data is flipped too, so the redrawn row shows the new
                    // state.
                    functionControlAdapter.getDatas().get(position).setIsopen(!isopen);
                    functionControlAdapter.notifyItemChanged(position);

                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entire current list is sent, not just the changed rows.
                if (list != null) {
                    getPresenter().changeFunctionControl(simpleName, MyApplication.currentImei, list);
                }
            }
        });

    }


    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void selectFunctionControlInfoSuccess(FunctionControlNet functionControl) {
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // Save is shown only after a successful load and hidden again by the load-failure
        // callback.
        btnSave.setVisibility(View.VISIBLE);
        if (functionControl != null) {
            list.clear();
            // Fixed order: dial is position 0 and WeChat position 1, matching the keys recorded in
            // changeMap.
            list.add(new FunctionControl(functionControl.getImei(), functionControl.isIs_show_dial(), "拨号功能", R.drawable.functioncotrol_dial));
            list.add(new FunctionControl(functionControl.getImei(), functionControl.isIs_show_wechat(), "微信", R.drawable.functioncotrol_wechat));
            functionControlAdapter.notifyDataSetChanged();
            // Old edit records no longer apply once rows reflect the server state, so they are
            // dropped.
            changeMap.clear();

            state.normalState();
        }

    }

    @Override
    public void selectFunctionControlInfoFail(String result) {
        swipeRefreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, "" + result);
        btnSave.setVisibility(View.GONE);
        // Messages mentioning the network (网络) show the network-error state with retry; any other
        // failure shows the empty state.
        if (result.contains("网络")) {
            state.networkState();
        } else {
            state.emptyState();
        }
    }

    @Override
    public void changeFunctionControlInfoSuccess(String result) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, "" + result);
        // The saved states are now the baseline, so the edit records are dropped.
        changeMap.clear();
    }

    @Override
    public void changeFunctionControlInfoFail(String result) {
        loading.setVisibility(View.GONE);
        // When the device is offline (设备不在线), only a toast is shown: rows keep their edited states
        // and changeMap keeps its entries.
        if (result.contains("设备不在线")) {
            ToastUtil.getShortToast(this, result);
        } else {
            // Each recorded row gets the negation of its first new state; continuing the example,
            // {1:true} restores WeChat to false whatever the later taps did.
            if (changeMap.size() > 0) {
                Iterator<Map.Entry<Integer, Boolean>> it = changeMap.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<Integer, Boolean> ent = it.next();
                    int key = ent.getKey();
                    boolean value = ent.getValue();

                    FunctionControl functionControl = list.get(key);
                    functionControl.setIsopen(!value);
                    functionControlAdapter.notifyItemChanged(key);
                }
            }
        }
    }

    @Override
    protected FunctionControlPresenter createPresenter() {
        return new FunctionControlPresenter();
    }
}
