package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.MessageCenter;

import java.util.List;

/**
 * Plain row binding: name, description and a left icon whose drawable resource id comes from
 * getResId.
 */
public class MessageCenterAdapter extends SimpleAdapter<MessageCenter> {
    public MessageCenterAdapter(Context context, List<MessageCenter> datas) {
        super(context, R.layout.item_messagecenter, datas);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MessageCenter item, int position) {
        TextView tv_name = viewHolder.getTextView(R.id.tv_name);
        TextView tv_des = viewHolder.getTextView(R.id.tv_des);
        ImageView iv_left = viewHolder.getImageView(R.id.iv_left);
        tv_name.setText(item.getName());
        tv_des.setText(item.getDes());
        iv_left.setImageResource(item.getResId());
    }
}
