/*
 * Edits one alarm from a list passed in the intent, then uploads the entire list through
 * AlarmUpdatePresenter. onCreate fills the 24-hour time picker, the repeat text and the switch
 * from the chosen entry. save writes them back into that same entry, which is an element of list,
 * so sending list carries the edit. On success the updated list is broadcast and the screen
 * closes; on failure a snackbar offers a retry.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.britenor.watchclient.R;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.Alarm;
import com.britenor.watchclient.presenter.equipment.AlarmUpdatePresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.util.WeekUtil;
import com.britenor.watchclient.view.equipment.IAlarmUpdateView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 编辑闹钟: time, days and on/off of the alarm at "intentPositon" in "list". The whole list is
 * saved, then handed back to AlarmActivity by the broadcast ACTION_RECEIVER_ALARM_UPDATE.
 */
public class AlarmEditActivity extends BaseMvpActivity<IAlarmUpdateView, AlarmUpdatePresenter> implements IAlarmUpdateView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.tp_time)
    TimePicker tpTime;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.sw_open)
    Switch swOpen;
    @BindView(R.id.loading)
    MKLoader loading;
    private ArrayList<Alarm.DataBean> list;
    private Alarm.DataBean alarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_edit);
        ButterKnife.bind(this);
        myTitle.setTitle("编辑闹钟");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("保存");
        list = (ArrayList<Alarm.DataBean>) getIntent().getSerializableExtra("list");
        // A missing index defaults to the first alarm. The list itself must be present in the
        // intent, or list.get fails on null.
        alarm = list.get(getIntent().getIntExtra("intentPositon", 0));
        // The time is expected as "HH:mm"; for example, "07:30" splits into hour 7 and minute 30.
        String[] time = alarm.getTime().split(":");
        tpTime.setIs24HourView(true);
        tpTime.setCurrentHour(Integer.parseInt(time[0]));
        tpTime.setCurrentMinute(Integer.parseInt(time[1]));
        // save reads the repeat value back from this tag, not from the displayed text, which only
        // shows WeekUtil's readable form.
        tvRepeat.setTag(alarm.getRepeat());
        tvRepeat.setText(WeekUtil.toText(alarm.getRepeat()));
        swOpen.setChecked(alarm.isEnable());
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
    }

    @OnClick(R.id.ll_repeat)
    public void onViewClicked() {
        WeekUtil.pickDays(this, tvRepeat);
    }

    private void save() {
        // Locale.US keeps the digits ASCII. For example, hour 7 and minute 5 format as "07:05",
        // the same form that onCreate parses.
        alarm.setTime(String.format(Locale.US, "%02d:%02d", tpTime.getCurrentHour(), tpTime.getCurrentMinute()));
        alarm.setRepeat((String) tvRepeat.getTag());
        alarm.setEnable(swOpen.isChecked());
        // The whole list is sent, not just this alarm, because the edited entry is one of its
        // elements.
        getPresenter().updateAlarm(simpleName, MyApplication.currentImei, list);
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultUpdateAlarmSuccess(String response) {
        loading.setVisibility(View.GONE);
        // The broadcast carries the full edited list under result_update_list.
        sendBroadcast(new Intent("ACTION_RECEIVER_ALARM_UPDATE").putExtra("result_update_list", list));
        ToastUtil.getShortToast(this, response);
        finish();
    }

    @Override
    public void resultUpdateAlarmFail(String response) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, response)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry runs save again, which re-reads the picker, tag and switch, so any
                        // edits made after the failure are included.
                        save();
                    }
                })
                .show();
    }

    @Override
    protected AlarmUpdatePresenter createPresenter() {
        return new AlarmUpdatePresenter();
    }
}
