/*
 * Edits scheduled power-on and power-off for the current watch. onCreate builds two rows of seven
 * day checkboxes, then load asks the presenter for the stored schedule. selectTimingSwitchSuccess
 * copies that schedule into the switches, time labels and rows, and only then turns on the 保存
 * title action. save reads the same widgets back into a TimingSwitch, using getRepeat to turn each
 * row into a string; a failed save offers a retry. A load failure turns saving off again and shows
 * the network or empty view of the attached LoadingStateWidget.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.app.TimePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.CompoundButtonCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.TimingSwitch;
import com.britenor.watchclient.presenter.equipment.TimingSwitchPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.ITimingSwitchView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;

/**
 * 定时开关机: 开机、关机各有开关、时间(HH:mm)和重复日(周一至周日,如1111100)
 */
public class TimingSwitchActivity extends BaseMvpActivity<ITimingSwitchView, TimingSwitchPresenter> implements ITimingSwitchView {

    /**
     * Holds one character per day, Monday first. Its length sets how many checkboxes each row
     * gets, and so the length of the repeat strings; character i labels checkbox i.
     */
    private static final String DAYS = "一二三四五六日";

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.sw_powerOn)
    Switch swPowerOn;
    @BindView(R.id.tv_powerOnTime)
    TextView tvPowerOnTime;
    @BindView(R.id.ll_powerOnRepeat)
    LinearLayout llPowerOnRepeat;
    @BindView(R.id.sw_powerOff)
    Switch swPowerOff;
    @BindView(R.id.tv_powerOffTime)
    TextView tvPowerOffTime;
    @BindView(R.id.ll_powerOffRepeat)
    LinearLayout llPowerOffRepeat;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.loading)
    MKLoader loading;
    LoadingStateWidget state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_switch);
        ButterKnife.bind(this);
        myTitle.setTitle("定时开关机");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextView("保存");
        myTitle.setRightTextViewVisible();
        // Saving stays off until a schedule has loaded, so the default values of untouched widgets
        // are never sent as the schedule.
        myTitle.getRightTextView().setEnabled(false);
        for (int i = 0; i < DAYS.length(); i++) {
            addDay(llPowerOnRepeat, i);
            addDay(llPowerOffRepeat, i);
        }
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
                // The enabled flag guards the tap, so save runs only while the last load
                // succeeded.
                if (myTitle.getRightTextView().isEnabled()) {
                    save();
                }
            }
        });
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                load();
            }
        });
        load();
    }

    /**
     * Adds one checkbox to the row with weight 1 and width 0, so the seven checkboxes share the
     * row width equally. Because onCreate calls this in order, child index i matches day i.
     */
    private void addDay(LinearLayout row, int day) {
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(DAYS.substring(day, day + 1));
        // 勾选框放在字的上方, 一行七天的字才放得下
        Drawable button = CompoundButtonCompat.getButtonDrawable(checkBox);
        checkBox.setButtonDrawable(null);
        checkBox.setCompoundDrawablesWithIntrinsicBounds(null, button, null, null);
        checkBox.setGravity(Gravity.CENTER);
        row.addView(checkBox, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    /** The checked days as 7 characters, Monday first: 1 on, 0 off. */
    private String getRepeat(LinearLayout row) {
        StringBuilder repeat = new StringBuilder();
        // This relies on the row holding only the checkboxes added by addDay. For example, with
        // Monday and Sunday checked the result is "1000001".
        for (int i = 0; i < row.getChildCount(); i++) {
            repeat.append(((CheckBox) row.getChildAt(i)).isChecked() ? '1' : '0');
        }
        return repeat.toString();
    }

    private void setRepeat(LinearLayout row, String repeat) {
        // A missing or short string leaves the remaining days unchecked: null clears the whole
        // row, and "11" checks only Monday and Tuesday. Any character other than '1' counts as
        // off.
        for (int i = 0; i < row.getChildCount(); i++) {
            ((CheckBox) row.getChildAt(i)).setChecked(repeat != null && i < repeat.length() && repeat.charAt(i) == '1');
        }
    }

    private void load() {
        loading.setVisibility(View.VISIBLE);
        getPresenter().selectTimingSwitchInfo(simpleName, MyApplication.currentImei);
    }

    @OnClick({R.id.tv_powerOnTime, R.id.tv_powerOffTime})
    public void pickTime(final View view) {
        // The picker starts from the label's current HH:mm. Text that does not split into exactly
        // two parts, such as an empty label, starts the picker at 00:00.
        String[] time = ((TextView) view).getText().toString().split(":");
        int hour = time.length == 2 ? Integer.parseInt(time[0]) : 0;
        int minute = time.length == 2 ? Integer.parseInt(time[1]) : 0;
        // The picker runs in 24-hour mode and writes the chosen time back into the tapped label as
        // zero-padded HH:mm; for example, 7 and 5 become "07:05". save then sends that text as it
        // is.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                ((TextView) view).setText(String.format("%02d:%02d", hourOfDay, minute));
            }
        }, hour, minute, true).show();
    }

    /**
     * Every value is read from the widgets, not from the loaded TimingSwitch, so the times are
     * sent exactly as the labels show them.
     */
    private void save() {
        TimingSwitch timingSwitch = new TimingSwitch();
        timingSwitch.setPoweron_enable(swPowerOn.isChecked());
        timingSwitch.setPoweron_time(tvPowerOnTime.getText().toString());
        timingSwitch.setPoweron_repeat(getRepeat(llPowerOnRepeat));
        timingSwitch.setPoweroff_enable(swPowerOff.isChecked());
        timingSwitch.setPoweroff_time(tvPowerOffTime.getText().toString());
        timingSwitch.setPoweroff_repeat(getRepeat(llPowerOffRepeat));
        getPresenter().changeTimingSwitchInfo(simpleName, MyApplication.currentImei, timingSwitch);
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeTimingSwitchSuccess(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary)).show();
    }

    @Override
    public void changeTimingSwitchFail(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, result).backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                    }
                }).show();
    }

    @Override
    public void selectTimingSwitchSuccess(TimingSwitch timingSwitch) {
        loading.setVisibility(View.GONE);
        swPowerOn.setChecked(timingSwitch.isPoweron_enable());
        tvPowerOnTime.setText(timingSwitch.getPoweron_time());
        setRepeat(llPowerOnRepeat, timingSwitch.getPoweron_repeat());
        swPowerOff.setChecked(timingSwitch.isPoweroff_enable());
        tvPowerOffTime.setText(timingSwitch.getPoweroff_time());
        setRepeat(llPowerOffRepeat, timingSwitch.getPoweroff_repeat());
        // Saving is turned on only here, after every widget holds the values from the server.
        myTitle.getRightTextView().setEnabled(true);
        state.normalState();
    }

    @Override
    public void selectTimingSwitchFail(String result) {
        loading.setVisibility(View.GONE);
        // Turns saving off again, so after a failed reload, even one that follows an earlier
        // success, saving stays off until a later load succeeds.
        myTitle.getRightTextView().setEnabled(false);
        if (result.contains("网络")) {
            state.networkState();
        } else {
            state.emptyState();
        }
    }

    @Override
    protected TimingSwitchPresenter createPresenter() {
        return new TimingSwitchPresenter();
    }
}
