/*
 * Shows a watch's step count, an estimated distance and calorie figure, and how long ago that data
 * was updated, for the device in MyApplication.currentImei. onCreate shows the loader and asks the
 * presenter for sport info, which comes back through resultSportInfoSuccess or
 * resultSportInfoFail. A pull to refresh opens a notice dialog and asks the presenter for an
 * accurate address, with isRequestAccurateAddress blocking a second request while one is pending.
 * When that succeeds, a runnable counts down ten one-second ticks, then the handler closes the
 * dialog and reloads the sport info. onDestroy clears the handler's queue so the countdown cannot
 * fire after the screen is gone.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.SportBean;
import com.britenor.watchclient.presenter.equipment.SportPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.view.equipment.ISportView;
import com.britenor.watchclient.widgets.MyNoticeDialog;
import com.britenor.watchclient.widgets.MyTitle;
import com.britenor.watchclient.widgets.RunningView;
import com.tuyenmonkey.mkloader.MKLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SportActivity extends BaseMvpActivity<ISportView, SportPresenter> implements ISportView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.cirqueProgress)
    RunningView cirqueProgress;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_stepHeart)
    TextView tvStepHeart;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.loading)
    MKLoader loading;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Distance in kilometres and calories in kilocalories, both rounded up to two decimals in
     * resultSportInfoSuccess.
     */
    private double distance;
    private double kcal;

    private MyNoticeDialog myNoticeDialog;

    /**
     * True from the refresh request until either accurate-address callback arrives; while true,
     * further pulls only stop the spinner.
     */
    private boolean isRequestAccurateAddress;

    /**
     * Created during activity construction, so this Handler is tied to the main thread's looper
     * and message 1 runs there, where touching the dialog is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    if (myNoticeDialog != null && myNoticeDialog.isShowing()) {
                        myNoticeDialog.dismiss();
                    }
                    getPresenter().getSoprtInfo(simpleName, MyApplication.currentImei);
                    break;
            }

        }
    };

    private int steps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport);
        ButterKnife.bind(this);
        myTitle.setTitle("运动计步");
        myTitle.setLeftImageVisible();

        setListeners();

        loading.setVisibility(View.VISIBLE);
        getPresenter().getSoprtInfo(simpleName, MyApplication.currentImei);
    }


    private void setListeners() {
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                SportActivity.this.finish();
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
                // The swipe spinner is stopped at once; the dialog tells the user to wait instead.
                swipeRefreshLayout.setRefreshing(false);

                if (!isRequestAccurateAddress) {
                    // One dialog instance is reused across refreshes.
                    if (myNoticeDialog == null) {
                        myNoticeDialog = new MyNoticeDialog(SportActivity.this);
                    }

                    myNoticeDialog.show();
                    myNoticeDialog.setTopTitle("提醒");
                    myNoticeDialog.setContent("请稍等片刻，您将看到设备计步信息");

                    WindowManager windowManager = SportActivity.this.getWindowManager();
                    Display display = windowManager.getDefaultDisplay();
                    WindowManager.LayoutParams lp = myNoticeDialog.getWindow().getAttributes();
                    // The dialog takes 70% of the screen width, e.g. 756 px on a 1080 px display.
                    lp.width = (int) (display.getWidth() * 0.7);
                    myNoticeDialog.getWindow().setAttributes(lp);

                    myNoticeDialog.setOnSubmitListener(new MyNoticeDialog.OnSubmitListener() {
                        @Override
                        public void confirmCLick() {
                            myNoticeDialog.dismiss();
                        }
                    });

                    getPresenter().getAccurateAddress(simpleName, MyApplication.currentImei);
                    isRequestAccurateAddress = true;
                }
            }
        });
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSportInfoSuccess(SportBean sportBean) {
        loading.setVisibility(View.GONE);
        steps = sportBean.getSteps();
        updateTime = sportBean.getTime();

        cirqueProgress.setTextSize(5);
        cirqueProgress.setCurrentCount(1, 10000, steps);

        // Both timestamps go through the same pattern, so the current time loses its milliseconds.
        // An updateTime in any other format makes parse throw; the empty catch then leaves tvTime
        // unchanged.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        currentTime = df.format(calendar.getTime());
        if (updateTime != null && !updateTime.equals("")) {
            try {
                Date d1 = df.parse(currentTime);
                Date d2 = df.parse(updateTime);
                long diff = d1.getTime() - d2.getTime();//差值单位为毫秒
                // A diff of 90061000 ms splits into 1 day, 1 hour, 1 minute and 1 second. If
                // updateTime is later than now, the diff is negative and integer division gives
                // negative parts.
                long days = diff / (1000 * 60 * 60 * 24);
                long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                long seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                tvTime.setText("时间: " + days + "天" + hours + "小时" + minutes + "分" + seconds + "秒前");
            } catch (Exception e) {

            }
        }

        // Each step counts as 0.46 m and every 19 steps as 1 kcal. For 1000 steps that gives 460
        // m, or 0.46 km, and 52.63… kcal, which rounds up to 52.64.
        distance = steps * 0.46;
        kcal = steps / 19.0;
        distance = distance / 1000.0;
        // RoundingMode.UP rounds away from zero at two decimals, from the double's shortest
        // decimal form, so an exact hundredth such as 0.46 stays as it is.
        distance = BigDecimal.valueOf(distance).setScale(2, RoundingMode.UP).doubleValue();
        // new BigDecimal(double) takes the exact binary value, unlike the valueOf call above, so
        // any fraction beyond two decimals, however tiny, pushes the result up by 0.01.
        kcal = new BigDecimal(kcal).setScale(2, RoundingMode.UP).doubleValue();

        // String concatenation prints the double as is, e.g. "0.46" or "12.5".
        tvDistance.setText("" + distance);//公里
        tvStepHeart.setText("" + kcal);//千卡
    }

    @Override
    public void resultSportInfoFail(String result) {
        loading.setVisibility(View.GONE);
        // The Retry action repeats the same sport-info request; the loader stays hidden until
        // requestLoading is called again.
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).setAction("重试", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().getSoprtInfo(simpleName, MyApplication.currentImei);
            }
        }).show();
    }

    /**
     * The countdown of this screen. Each tick takes one off; at zero it resets to 10 and sends
     * message 1, so the reload fires about ten seconds after the first post.
     */
    private int time = 10;
    /**
     * While time is above zero the runnable re-posts itself one second later. At zero it stops
     * posting and hands off to message 1.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time <= 0) {
                time = 10;
                handler.sendEmptyMessage(1);
            } else
                handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void resultAccurateAddressSuccess(String result) {
        // The first tick runs one second after this call. The flag is cleared at once, so a new
        // pull may start another request while the countdown is still running.
        handler.postDelayed(runnable, 1000);
        isRequestAccurateAddress = false;
    }

    @Override
    public void resultAccurateAddressFail(String result) {
        // On failure the flag is cleared, the loader and dialog are closed and the result text is
        // shown in a short toast.
        isRequestAccurateAddress = false;
        loading.setVisibility(View.GONE);
        if (myNoticeDialog != null && myNoticeDialog.isShowing()) {
            myNoticeDialog.dismiss();
        }
        ToastUtil.getShortToast(this, "" + result);
    }

    @Override
    protected SportPresenter createPresenter() {
        return new SportPresenter();
    }

    /**
     * Server timestamp from the last SportBean. Null or empty skips the "time ago" text.
     */
    private String updateTime = "";
    private String currentTime = "";

    @Override
    protected void onDestroy() {
        if (myNoticeDialog != null && myNoticeDialog.isShowing()) {
            myNoticeDialog.dismiss();
        }
        // Passing null removes every pending runnable and message, so neither the countdown nor
        // the reload in message 1 can run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
