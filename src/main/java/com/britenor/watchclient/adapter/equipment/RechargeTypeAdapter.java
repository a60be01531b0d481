package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.RechargeTypeBean;

import java.util.List;

/**
 * Shows recharge types with a checkbox each; it does not write the new state back to the item, so
 * the listener owner must update data and refresh.
 */
public class RechargeTypeAdapter extends SimpleAdapter<RechargeTypeBean.DataBean> {

    MyCheckBoxClickLisrener myCheckBoxClickLisrener;
    private int checkPositon;

    public RechargeTypeAdapter(Context context, List<RechargeTypeBean.DataBean> datas) {
        super(context, R.layout.item_rechargetype, datas);
    }


    /**
     * @param viewHolder HolderView
     * @param item       实体
     * @param position   当前position  用于设置选中的position
     */
    @Override

    protected void convert(BaseViewHolder viewHolder, RechargeTypeBean.DataBean item, final int position) {
        viewHolder.getTextView(R.id.tv_name).setText(item.getTitle());
        CheckBox checkbox = (CheckBox) viewHolder.getView(R.id.checkBox);
            // Set from the item on every bind so recycled rows never keep another row's check
            // state.
            if (item.isChcek()) {
                checkbox.setChecked(true);
            } else {
                checkbox.setChecked(false);
            }


        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reacts only to user taps; setChecked calls made while binding are ignored.
                if (buttonView.isPressed()) {
                    // Records the position captured at bind time as the latest choice.
                    checkPositon = position;
                    if (myCheckBoxClickLisrener != null) {
                        myCheckBoxClickLisrener.OnCheckedChangeListener(checkPositon);
                    }
                }
            }
        });

    }


    public void setOnMyCheckBoxChanageListener(MyCheckBoxClickLisrener myCheckBoxClickLisrener) {
        this.myCheckBoxClickLisrener = myCheckBoxClickLisrener;
    }

    public interface MyCheckBoxClickLisrener {
        void OnCheckedChangeListener(int position);
    }
}
