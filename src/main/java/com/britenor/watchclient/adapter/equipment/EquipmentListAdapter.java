/*
 * Adapter for the watches bound to the user. Each row shows the nickname with the relation, the
 * IMEI, and a current-watch label.
 */
package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.view.View;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.EquipmentInfo;

import java.util.List;

/**
 * 绑定的设备列表，标出当前设备
 */
public class EquipmentListAdapter extends SimpleAdapter<EquipmentInfo> {
    public EquipmentListAdapter(Context context, List<EquipmentInfo> datas) {
        super(context, R.layout.item_equipment, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, EquipmentInfo item, int position) {
        viewHolder.getTextView(R.id.tv_nickname).setText(item.getNickname() + "(" + item.getRelation() + ")");
        viewHolder.getTextView(R.id.tv_imei).setText(item.getImei());
        // The label shows only when the row's IMEI equals MyApplication.currentImei. Rows are not
        // redrawn on their own when that field changes, so the caller notifies the adapter.
        viewHolder.getTextView(R.id.tv_current).setVisibility(item.getImei().equals(MyApplication.currentImei) ? View.VISIBLE : View.GONE);
    }
}
