/*
 * BaseQuickAdapter for the watch's alarms, reusing the class-mute row layout. convert fills in the
 * time and repeat days and sets the switch from enable. A user's flip of the switch goes to
 * OnCheckListener with the row's current position; the adapter never writes enable back to the
 * item itself.
 */
package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.britenor.watchclient.R;
import com.britenor.watchclient.bean.Alarm;
import com.britenor.watchclient.util.WeekUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One row per alarm: its time, its days and an on/off switch (the row of a class-mute period).
 */
public class AlarmAdapter extends BaseQuickAdapter<Alarm.DataBean, BaseViewHolder> {
    private OnCheckListener onCheckListener;

    /**
     * The context argument is not used; BaseQuickAdapter needs only the layout and the list.
     */
    public AlarmAdapter(Context context, List<Alarm.DataBean> data) {
        super(R.layout.item_classmute, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, Alarm.DataBean item) {
        helper.setText(R.id.tv_time, item.getTime());
        helper.setText(R.id.tv_repeat, WeekUtil.toText(item.getRepeat()));
        Switch aSwitch = helper.itemView.findViewById(R.id.sw_open);
        // On a recycled row the previous bind's listener is still attached while setChecked runs,
        // which is why the listener checks isPressed.
        aSwitch.setChecked(item.isEnable());
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the user's taps, not setChecked while binding.
                if (buttonView.isPressed() && onCheckListener != null) {
                    onCheckListener.onItemCheckListener(buttonView, helper.getLayoutPosition());
                }
            }
        });
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onItemCheckListener(View view, int position);
    }
}
