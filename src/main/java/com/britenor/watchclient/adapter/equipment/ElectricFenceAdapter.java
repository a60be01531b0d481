/*
 * Adapter for the watch's safe areas. convert fills in the name, a detail line built from the
 * centre and radius, and the switch, and a user's flip of the switch is passed on with the row's
 * current position. It borrows ClassMuteAdapter's OnCheckListener type, so the same listener type
 * fits both adapters.
 */
package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.ElectricFence;

import java.util.List;

/**
 * One row per safe area: its name, centre and radius, and an on/off switch.
 */
public class ElectricFenceAdapter extends SimpleAdapter<ElectricFence.DataBean> {
    private ClassMuteAdapter.OnCheckListener onCheckListener;

    public ElectricFenceAdapter(Context context, List<ElectricFence.DataBean> datas) {
        super(context, R.layout.item_electric_fence, datas);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, ElectricFence.DataBean item, int position) {
        viewHolder.getTextView(R.id.tv_name).setText(item.getName());
        // Latitude comes before longitude and the radius is in metres: latitude "22.5", longitude
        // "113.9" and radius 200 give "中心 22.5,113.9  半径200米".
        viewHolder.getTextView(R.id.tv_detail).setText("中心 " + item.getLatitude() + "," + item.getLongitude() + "  半径" + item.getRadius() + "米");
        Switch aSwitch = viewHolder.getSwitchView(R.id.sw_open);
        aSwitch.setChecked(item.isEnable());
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isPressed filters out the setChecked call made during binding.
                if (buttonView.isPressed() && onCheckListener != null) {
                    onCheckListener.onItemCheckListener(buttonView, viewHolder.getLayoutPosition());
                }
            }
        });
    }

    public void setOnCheckListener(ClassMuteAdapter.OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }
}
