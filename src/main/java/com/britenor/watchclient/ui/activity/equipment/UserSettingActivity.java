/*
 * Loads and saves four on/off options for the current watch. The same presenter query runs from
 * three places: the first load, pull-to-refresh, and the retry of the LoadingStateWidget's error
 * view. Both query callbacks stop the refresh indicator and hide the spinner, whichever of them
 * started the request. The 保存 title action works only while the last query succeeded, and save
 * sends the four switch states as they appear on screen.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.bean.UserSetting;
import com.britenor.watchclient.presenter.equipment.UserSettingPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IUserSettingView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;

/**
 * 贴心设置: 拒接陌生人来电、禁止关机、自动接听、省电模式
 */
public class UserSettingActivity extends BaseMvpActivity<IUserSettingView, UserSettingPresenter> implements IUserSettingView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.sw_phone)
    Switch swPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.sw_powerOff)
    Switch swPowerOff;
    @BindView(R.id.ll_notPoweroff)
    LinearLayout llNotPoweroff;
    @BindView(R.id.sw_autoAnswer)
    Switch swAutoAnswer;
    @BindView(R.id.ll_autoAnswer)
    LinearLayout llAutoAnswer;
    @BindView(R.id.sw_savingMode)
    Switch swSavingMode;
    @BindView(R.id.ll_savePower)
    LinearLayout llSavePower;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.view_below_llphone)
    View viewBelowLlphone;
    @BindView(R.id.view_below_llnotPoweroff)
    View viewBelowLlnotPoweroff;
    @BindView(R.id.view_below_llautoAnswer)
    View viewBelowLlautoAnswer;
    LoadingStateWidget state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_setting);
        ButterKnife.bind(this);
        myTitle.setTitle("贴心设置");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextView("保存");
        myTitle.setRightTextViewVisible();
        // Saving stays off until the first query succeeds, so the layout's default switch
        // positions are never sent.
        myTitle.getRightTextView().setEnabled(false);
        state = new LoadingStateWidget();
        state.Attach(llContent);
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
                // The enabled flag guards the tap, so save runs only after a successful query.
                if (myTitle.getRightTextView().isEnabled()) {
                    save();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No spinner here, because the refresh layout shows its own indicator, which both
                // query callbacks clear.
                getPresenter().selectSetting(simpleName, MyApplication.currentImei);
            }
        });
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                // Retry shows the spinner, since the refresh indicator is not in use on this path.
                loading.setVisibility(View.VISIBLE);
                getPresenter().selectSetting(simpleName, MyApplication.currentImei);
            }
        });
        loading.setVisibility(View.VISIBLE);
        getPresenter().selectSetting(simpleName, MyApplication.currentImei);
    }

    /**
     * The four states are passed by position, in this order: swPhone, swPowerOff, swAutoAnswer,
     * swSavingMode. Swapping two of them would save the wrong options with no error.
     */
    private void save() {
        getPresenter().saveUserSetting(simpleName, MyApplication.currentImei, swPhone.isChecked(), swPowerOff.isChecked(),
                swAutoAnswer.isChecked(), swSavingMode.isChecked());
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSelectSettingSuccess(UserSetting userSetting) {
        // Clears the refresh indicator as well, because this call may be answering a
        // pull-to-refresh.
        swipeRefreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
        // Each switch mirrors one boolean of UserSetting, and save later sends the same four back.
        swPhone.setChecked(userSetting.isStrangercall());
        swPowerOff.setChecked(userSetting.isNopoweroff());
        swAutoAnswer.setChecked(userSetting.isAutoanswer());
        swSavingMode.setChecked(userSetting.isSavepower());
        myTitle.getRightTextView().setEnabled(true);
        state.normalState();
    }

    @Override
    public void resultSelectSettingFail(String result) {
        swipeRefreshLayout.setRefreshing(false);
        loading.setVisibility(View.GONE);
        // Saving stays off until a later query succeeds, so switch positions the server has not
        // confirmed are not sent.
        myTitle.getRightTextView().setEnabled(false);
        if (result.contains("网络")) {
            state.networkState();
        } else {
            state.emptyState();
        }
    }

    @Override
    public void resultSaveSuccess(Equipment equipment) {
        loading.setVisibility(View.GONE);
        // The returned Equipment is not read; the message shown is fixed text.
        SnackbarUtils.Short(myTitle, "设置成功").backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    public void resultSaveFailure(String result) {
        loading.setVisibility(View.GONE);
        // The retry action calls save again, using the switch positions at that moment.
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                }).show();
    }

    @Override
    protected UserSettingPresenter createPresenter() {
        return new UserSettingPresenter();
    }
}
