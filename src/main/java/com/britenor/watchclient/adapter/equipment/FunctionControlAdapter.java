package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.FunctionControl;

import java.util.List;

/**
 * Binds one row per function switch: icon, description and on/off state, with one item's row
 * hidden when the device reports it unsupported.
 */
public class FunctionControlAdapter extends SimpleAdapter<FunctionControl> {
    private ClassMuteAdapter.OnCheckListener onCheckListener;
    public FunctionControlAdapter(Context context, List<FunctionControl> datas) {
        super(context, R.layout.item_functioncontrol, datas);
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, FunctionControl item, final int position) {
        LinearLayout ll_view = viewHolder.getLinearLayout(R.id.ll_view);
        ImageView imageView = viewHolder.getImageView(R.id.iv_icon);
        TextView tvName = viewHolder.getTextView(R.id.tv_name);
        Switch aSwitch = viewHolder.getSwitchView(R.id.sw_open);
        imageView.setImageResource(item.getIcon());
        tvName.setText(item.getDes());
        // setChecked runs before the listener is replaced, so a recycled row's old listener still
        // sees this change; the isPressed filter below ignores it.
        aSwitch.setChecked(item.isIsopen());
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only touch-driven changes reach the callback, so programmatic setChecked calls
                // during binding never report a toggle.
                if (buttonView.isPressed()) {
                    if (onCheckListener != null) {
                        // The layout position is read at tap time rather than using the bound
                        // position, so it stays correct after items move.
                        onCheckListener.onItemCheckListener(buttonView, viewHolder.getLayoutPosition());
                    }
                }
            }
        });

        // With no support info loaded yet, every row stays visible.
        if (MyApplication.equipmentSupport != null) {
            // Only the row with this exact description depends on the support flag; all other rows
            // are always shown.
            if (item.getDes().equals("微信")) {
                if (MyApplication.equipmentSupport.isIs_support_wechat()) {
                    ll_view.setVisibility(View.VISIBLE);
                } else {
                    ll_view.setVisibility(View.GONE);
                }
            } else {
                ll_view.setVisibility(View.VISIBLE);
            }
        } else {
            ll_view.setVisibility(View.VISIBLE);
        }
    }


    public void setOnCheckListener(ClassMuteAdapter.OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        void onItemCheckListener(View view, int position);
    }
}
