/*
 * Adapter for class-mute periods. convert shows the period as start-end, its days through WeekUtil
 * and its on/off state on the switch. A user's flip of the switch is passed to OnCheckListener
 * with the row's current position, while the item's enable field is left as it was.
 */
package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.ClassMute;
import com.britenor.watchclient.util.WeekUtil;

import java.util.List;

/**
 * One row per class-mute period: its times, its days and an on/off switch.
 */
public class ClassMuteAdapter extends SimpleAdapter<ClassMute.DataBean> {
    private OnCheckListener onCheckListener;

    public ClassMuteAdapter(Context context, List<ClassMute.DataBean> datas) {
        super(context, R.layout.item_classmute, datas);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, ClassMute.DataBean item, int position) {
        // For starttime "08:00" and endtime "11:30" the row shows "08:00-11:30".
        viewHolder.getTextView(R.id.tv_time).setText(item.getStarttime() + "-" + item.getEndtime());
        viewHolder.getTextView(R.id.tv_repeat).setText(WeekUtil.toText(item.getRepeat()));
        Switch aSwitch = viewHolder.getSwitchView(R.id.sw_open);
        // setChecked runs while the last bind's listener is still set. isPressed is false for such
        // a programmatic change, so nothing is reported.
        aSwitch.setChecked(item.isEnable());
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isPressed() && onCheckListener != null) {
                    onCheckListener.onItemCheckListener(buttonView, viewHolder.getLayoutPosition());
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
