/*
 * Shows how many video-call minutes the current watch has left and has a button that opens the
 * recharge packages. The count is requested from onResume rather than onCreate, so coming back
 * from the recharge screens triggers a new request. The presenter answers through the two result
 * callbacks, and each one hides the spinner that was shown before the request. A failure marks the
 * figure as unknown and shows the presenter's message in a snackbar.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.presenter.equipment.RemainderMinutesPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IRemainderMinutesView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

/**
 * The current watch's video-chat minutes left, and the way on to the recharge packages. The
 * minutes are fetched again on every resume, so they are fresh after a recharge.
 */
public class RemainderMinutesActivity extends BaseMvpActivity<IRemainderMinutesView, RemainderMinutesPresenter> implements IRemainderMinutesView {
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.tv_minutes)
    TextView tvMinutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remainder_minutes);
        ButterKnife.bind(this);
        myTitle.setTitle("视频通话");
        myTitle.setLeftImageVisible();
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

    @Override
    protected void onResume() {
        super.onResume();
        // The spinner is shown before the request starts; resultRemainderMinutesSuccess and
        // resultRemainderMinutesFail each hide it again.
        requestLoading();
        getPresenter().getMinutes(simpleName, MyApplication.currentImei);
    }

    @OnClick(R.id.btn_recharge)
    public void onViewClicked() {
        // This only opens the package list; the updated count appears when this screen resumes
        // afterwards.
        ActivityChangeUtil.startActivity(this, new Intent(this, RechargeTypeActivity.class));
    }

    @Override
    protected RemainderMinutesPresenter createPresenter() {
        return new RemainderMinutesPresenter();
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultRemainderMinutesSuccess(int response) {
        loading.setVisibility(View.GONE);
        // The count is shown exactly as received, with no range check. For example, 30 becomes
        // "剩余： 30 分钟".
        tvMinutes.setText("剩余： " + response + " 分钟");
    }

    @Override
    public void resultRemainderMinutesFail(String response) {
        loading.setVisibility(View.GONE);
        // The last figure is replaced rather than kept, so an old count never sits next to an
        // error message.
        tvMinutes.setText("剩余： <未知>");
        SnackbarUtils.Long(myTitle, response)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }
}
