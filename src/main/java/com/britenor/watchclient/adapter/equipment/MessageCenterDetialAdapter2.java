package com.britenor.watchclient.adapter.equipment;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.britenor.watchclient.R;
import com.britenor.watchclient.bean.MessageCenterDetial;
import com.britenor.watchclient.bean.MessageCenterDetialSummary;

import java.util.List;

/**
 * Same row layout as MessageCenterDetialAdapter but shows short texts without the nickname and the
 * time exactly as received.
 */
public class MessageCenterDetialAdapter2 extends BaseQuickAdapter<MessageCenterDetial.DataBean, BaseViewHolder> {

    public MessageCenterDetialAdapter2(@Nullable List<MessageCenterDetial.DataBean> data) {
        super(R.layout.item_messagecenter_detial, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCenterDetial.DataBean item) {
        helper.setText(R.id.tv_time, item.getTime());
        if (item.getKind() == 1) {
            helper.setText(R.id.tv_des, "电量过低");
        } else if (item.getKind() == 2) {
            helper.setText(R.id.tv_des, item.getSummary());
        } else if (item.getKind() == 3) {
            helper.setText(R.id.tv_des, item.getSummary());
        } else if (item.getKind() == 4) {
            String summary = item.getSummary();
            // Kind 4 summaries are parsed as JSON; "OUT" means leaving the safe area, anything
            // else entering it.
            MessageCenterDetialSummary messageCenterDetialSummary = JSON.parseObject(summary, MessageCenterDetialSummary.class);
            if ("OUT".equals(messageCenterDetialSummary.getKind())) {
                helper.setText(R.id.tv_des, "离开安全区域");
            } else {
                helper.setText(R.id.tv_des, "进入安全区域");
            }
        } else if (item.getKind() == 5) {
            helper.setText(R.id.tv_des, item.getSummary());
        }
    }
}
