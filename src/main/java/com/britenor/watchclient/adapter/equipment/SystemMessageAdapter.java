package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.widget.TextView;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.SystemMessage;

import java.util.List;

/**
 * Shows the time and content exactly as received, with no reformatting.
 */
public class SystemMessageAdapter extends SimpleAdapter<SystemMessage> {
    public SystemMessageAdapter(Context context, List<SystemMessage> datas) {
        super(context, R.layout.item_systemmessage_detial, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SystemMessage item, int position) {
        TextView tv_time = viewHolder.getTextView(R.id.tv_time);
        TextView tv_content = viewHolder.getTextView(R.id.tv_content);
        tv_time.setText(item.getTime());
        tv_content.setText(item.getContent());
    }
}
