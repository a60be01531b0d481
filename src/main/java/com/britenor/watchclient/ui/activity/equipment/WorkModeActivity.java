/*
 * Shows the device's work mode and lets the user change it: index 0 for the normal row, 1 for
 * saving, 2 for trace. selectWorkMode loads the mode on create, refresh and retry, and a
 * successful answer ticks the matching row and enables the Save title text. Tapping a row only
 * moves the tick and currentMode. Save sends currentMode through saveWorkMode, and the failure
 * snackbar can send it again.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.bean.WorkMode;
import com.britenor.watchclient.presenter.equipment.WorkModePresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IWorkModeView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;
import crazyjone.loadinglibrary.View.StatuWidgetSetting;

/**
 * 工作模式
 */
public class WorkModeActivity extends BaseMvpActivity<IWorkModeView, WorkModePresenter> implements IWorkModeView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.iv_normal_right)
    ImageView ivNormalRight;
    @BindView(R.id.iv_saving_right)
    ImageView ivSavingRight;
    @BindView(R.id.iv_trace_right)
    ImageView ivTraceRight;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    LoadingStateWidget state;
    /**
     * Index of the ticked row and the value that Save sends; it starts at 0.
     */
    private int currentMode;
    /**
     * Mode last reported by the device; set only by a successful load.
     */
    private int realMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_mode);
        ButterKnife.bind(this);
        myTitle.setTitle("工作模式");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextView("保存");
        myTitle.setRightTextViewVisible();
        // Stays disabled until a load returns a WorkMode, and save() checks this state before
        // sending.
        myTitle.getRightTextView().setEnabled(false);
        state=new LoadingStateWidget();
        state.setSetting(new StatuWidgetSetting());
        state.Attach(llContent);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        setListeners();
        loading.setVisibility(View.VISIBLE);
        getPresenter().selectWorkMode(simpleName, MyApplication.currentImei);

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
                save();
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().selectWorkMode(simpleName, MyApplication.currentImei);
            }
        });
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                loading.setVisibility(View.VISIBLE);
                getPresenter().selectWorkMode(simpleName, MyApplication.currentImei);
            }
        });
    }

    private void save() {
        // Sends only while the title text is enabled, that is after a successful non‑null load and
        // not after a failure.
        if(myTitle.getRightTextView().isEnabled()){
            getPresenter().saveWorkMode(simpleName, MyApplication.currentImei, currentMode);
        }
    }


    @OnClick({R.id.rl_normal, R.id.rl_saving, R.id.rl_trace})
    public void onViewClicked(View view) {
        // Maps the row id to a mode index; an id not listed here falls back to 0.
        int postion=0;
        switch (view.getId()) {
            case R.id.rl_normal:
                postion=0;
                break;
            case R.id.rl_saving:
                postion=1;
                break;
            case R.id.rl_trace:
                postion=2;
                break;
        }
        setCheck(postion);
    }

    /**
     * Shows the check icon for 0, 1 or 2 and hides the other two. Any other value changes no icon
     * but still becomes currentMode.
     */
    private void setCheck(int postion) {

        if(postion==0){
            ivNormalRight.setVisibility(View.VISIBLE);
            ivSavingRight.setVisibility(View.INVISIBLE);
            ivTraceRight.setVisibility(View.INVISIBLE);
        }else if(postion==1){
            ivNormalRight.setVisibility(View.INVISIBLE);
            ivSavingRight.setVisibility(View.VISIBLE);
            ivTraceRight.setVisibility(View.INVISIBLE);
        }else if(postion==2){
            ivNormalRight.setVisibility(View.INVISIBLE);
            ivSavingRight.setVisibility(View.INVISIBLE);
            ivTraceRight.setVisibility(View.VISIBLE);
        }

        this.currentMode=postion;
    }

    @Override
    public void requestLoading() {
        // Called through IWorkModeView to show the loader while a request runs.
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSelectWorkModeSuccess(WorkMode workModeBean) {
        swipeRefreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
       // A null bean shows the empty state and disables Save. A workmode outside 0..2 enables Save
       // but leaves the tick and currentMode unchanged.
       if(workModeBean!=null){
           myTitle.getRightTextView().setEnabled(true);
           state.normalState();
           if(workModeBean.getWorkmode()==0){
               setCheck(0);
               realMode=0;
           }else if(workModeBean.getWorkmode()==1){
               setCheck(1);
               realMode=1;
           }else if(workModeBean.getWorkmode()==2){
               setCheck(2);
               realMode=2;
           }
       }else {
           state.emptyState();
           myTitle.getRightTextView().setEnabled(false);
       }
    }

    @Override
    public void resultSelectWorkModeFail(String result) {
        swipeRefreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
        // On failure the content is hidden and Save is disabled. A message containing "网络" selects
        // the network state; any other message selects the empty state.
        llContent.setVisibility(View.GONE);
        myTitle.getRightTextView().setEnabled(false);
        if(result.contains("网络")){
            state.networkState();
        }else {
            state.emptyState();
        }
    }

    @Override
    public void resultSaveWorkModeSuccess(Equipment equipment) {
        // The page is not reloaded after saving; the tick already shows the chosen mode.
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, "修改工作模式成功").backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    @Override
    public void resultSaveWorkModeFailure(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // currentMode is read when the retry is tapped, so a row picked after the
                        // failure is the one that gets sent.
                        getPresenter().saveWorkMode(simpleName, MyApplication.currentImei,
                                currentMode);
                    }
                }).show();
    }

    @Override
    protected WorkModePresenter createPresenter() {
        return new WorkModePresenter();
    }
}
