/*
 * Edits one class-mute period inside the list passed in the intent and saves the whole list
 * through ClassMuteUpdatePresenter. onCreate picks the period to edit. When position is negative,
 * it makes a new period with default values and appends it to the list; otherwise it takes the
 * list's element at position. The time pickers, the repeat text and the switch are then filled
 * from that period. save() writes the widget values back into the same object, so the list that is
 * sent holds the change. On success the activity returns RESULT_OK, and the caller reloads.
 */
package com.britenor.watchclient.ui.activity.equipment;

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
import com.britenor.watchclient.bean.ClassMute;
import com.britenor.watchclient.presenter.equipment.ClassMuteUpdatePresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.util.WeekUtil;
import com.britenor.watchclient.view.equipment.IClassMuteUpdateView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Adds a class-mute period (extra "position" -1) or changes the one at "position" in "list", saves
 * the whole list and answers RESULT_OK.
 */
public class ClassMuteUpdateActivity extends BaseMvpActivity<IClassMuteUpdateView, ClassMuteUpdatePresenter> implements IClassMuteUpdateView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.tp_start)
    TimePicker tpStart;
    @BindView(R.id.tp_end)
    TimePicker tpEnd;
    @BindView(R.id.tv_repeat)
    TextView tvRepeat;
    @BindView(R.id.sw_open)
    Switch swOpen;
    @BindView(R.id.loading)
    MKLoader loading;
    /**
     * The list from the caller's intent; it is sent whole on every save.
     */
    private ArrayList<ClassMute.DataBean> list;
    /**
     * Always an element of list, so writing to it changes what is sent.
     */
    private ClassMute.DataBean period;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_mute_update);
        ButterKnife.bind(this);
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("保存");
        list = (ArrayList<ClassMute.DataBean>) getIntent().getSerializableExtra("list");
        // A missing extra counts as -1, which means add.
        int position = getIntent().getIntExtra("position", -1);
        if (position < 0) {
            myTitle.setTitle("添加时段");
            period = new ClassMute.DataBean();
            period.setStarttime("08:00");
            period.setEndtime("12:00");
            period.setRepeat("1111100");
            period.setEnable(true);
            // Appended at once, so a save sends the existing periods with this one at the end.
            list.add(period);
        } else {
            myTitle.setTitle("修改时段");
            period = list.get(position);
        }
        setTime(tpStart, period.getStarttime());
        setTime(tpEnd, period.getEndtime());
        // The raw repeat string is kept in the view's tag and its readable form in the text;
        // save() reads the tag back, not the text.
        tvRepeat.setTag(period.getRepeat());
        tvRepeat.setText(WeekUtil.toText(period.getRepeat()));
        swOpen.setChecked(period.isEnable());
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

    private void setTime(TimePicker timePicker, String time) {
        // A 24-hour view lets the stored hour go straight into the picker; for example "13:30"
        // gives hour 13 and minute 30.
        timePicker.setIs24HourView(true);
        // Expects the "HH:mm" form; a value without a colon or with non-digit parts throws here.
        timePicker.setCurrentHour(Integer.parseInt(time.split(":")[0]));
        timePicker.setCurrentMinute(Integer.parseInt(time.split(":")[1]));
    }

    private String getTime(TimePicker timePicker) {
        // Zero-padded with Locale.US digits, so hour 8 and minute 5 give "08:05", the same form
        // setTime reads.
        return String.format(Locale.US, "%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }

    @OnClick(R.id.ll_repeat)
    public void onViewClicked() {
        WeekUtil.pickDays(this, tvRepeat);
    }

    /**
     * Copies all four widget values into period before sending. The 重试 action calls this again
     * unchanged.
     */
    private void save() {
        period.setStarttime(getTime(tpStart));
        period.setEndtime(getTime(tpEnd));
        period.setRepeat((String) tvRepeat.getTag());
        period.setEnable(swOpen.isChecked());
        getPresenter().updateClassMute(simpleName, MyApplication.currentImei, list);
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultUpdateClassMuteSuccess(String response) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, response);
        // RESULT_OK makes ClassMuteActivity load the list again.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void resultUpdateClassMuteFail(String response) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, response)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        save();
                    }
                })
                .show();
    }

    @Override
    protected ClassMuteUpdatePresenter createPresenter() {
        return new ClassMuteUpdatePresenter();
    }
}
