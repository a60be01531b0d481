package com.britenor.watchclient.adapter.equipment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.bean.MessageCenterDetial;
import com.britenor.watchclient.bean.MessageCenterDetialSummary;
import com.britenor.watchclient.bean.MessageCenterDetialSummary2;
import com.britenor.watchclient.ui.activity.equipment.MessageListActivity;
import com.britenor.watchclient.util.SharedPreferencesUtil;

import java.util.List;

/**
 * Builds a readable sentence per message kind (1 to 5), prefixed with the current device's
 * nickname.
 */
public class MessageCenterDetialAdapter extends SimpleAdapter<MessageCenterDetial.DataBean> {
    private String nickName;
    public MessageCenterDetialAdapter(Context context, List<MessageCenterDetial.DataBean> datas) {
        super(context, R.layout.item_messagecenter_detial, datas);
        // The nickname is read once here, so a later change shows only in a newly created adapter.
        nickName = SharedPreferencesUtil.getValue(getContext(), "currentEquipmentNickName", "");
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MessageCenterDetial.DataBean item, int position) {
        TextView tvTime = viewHolder.getTextView(R.id.tv_time);
        TextView tvDes = viewHolder.getTextView(R.id.tv_des);
        TextView tvIsRead = viewHolder.getTextView(R.id.tv_isRead);
        TextView tvIsNotRead = viewHolder.getTextView(R.id.tv_isNotRead);
        // A time like "dateTtime" is shown as "date time"; only the parts before and after the
        // first "T" are kept.
        if (item.getTime().contains("T")) {
            tvTime.setText(item.getTime().split("T")[0] + " " + item.getTime().split("T")[1]);
        } else {
            tvTime.setText(item.getTime());
        }

        // Kinds other than 1 to 5 leave the description text unchanged.
        if (item.getKind() == 1) {
            tvDes.setText("\"" + nickName + "\"" + "电量过低");
        } else if (item.getKind() == 2) {
            tvDes.setText("\"" + nickName + "\"" + "收到来自 " + "\"" + item.getSummary() + "\" " + "的短信");
        } else if (item.getKind() == 3) {
            // Kind 3 summaries may be plain text or a JSON object; only the JSON form is turned
            // into a call sentence.
            if (!isJson(item.getSummary())) {
                tvDes.setText(item.getSummary());
            } else {
                String des = "";
                MessageCenterDetialSummary2 messageCenterDetialSummary2 = JSONObject.parseObject(item.getSummary(), MessageCenterDetialSummary2.class);
                if ("IN".equals(messageCenterDetialSummary2.getKind())) {
                    des = "\"" + nickName + "\"" + "收到了来自";
                } else {
                    des = "\"" + nickName + "\"" + "给";
                }
                // An empty or missing name falls back to the phone number.
                if (!TextUtils.isEmpty(messageCenterDetialSummary2.getName())) {
                    des += "\"" + messageCenterDetialSummary2.getName() + "\"";
                } else {
                    des += "\"" + messageCenterDetialSummary2.getPhone() + "\"";
                }
                if ("IN".equals(messageCenterDetialSummary2.getKind())) {
                    des += "的电话";
                } else {
                    des += "拨打了电话";
                }
                tvDes.setText(des);
            }
        } else if (item.getKind() == 4) {
            String summary = item.getSummary();
            MessageCenterDetialSummary messageCenterDetialSummary = JSON.parseObject(summary, MessageCenterDetialSummary.class);
            if ("OUT".equals(messageCenterDetialSummary.getKind())) {
                tvDes.setText("\"" + nickName + "\"离开安全区域" + "\"" + messageCenterDetialSummary.getName() + "\"");
            } else {
                tvDes.setText("\"" + nickName + "\"进入安全区域" + "\"" + messageCenterDetialSummary.getName() + "\"");
            }
        } else if (item.getKind() == 5) {
            tvDes.setText("\"" + nickName + "\"发起了SOS紧急呼叫");
        }

        // Read state comes from the shared list matched by message id; when the list is non-empty
        // but has no match, both labels keep their previous visibility.
        if (MessageListActivity.readBeanStateList.size() != 0) {
            for (int i = 0; i < MessageListActivity.readBeanStateList.size(); i++) {
                if (MessageListActivity.readBeanStateList.get(i).getMessageId() == item.getId()) {
                    if (MessageListActivity.readBeanStateList.get(i).getIsReaded()) {
                        tvIsNotRead.setVisibility(View.GONE);
                        tvIsRead.setVisibility(View.VISIBLE);
                    } else {
                        tvIsNotRead.setVisibility(View.VISIBLE);
                        tvIsRead.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        } else {
            tvIsNotRead.setVisibility(View.VISIBLE);
            tvIsRead.setVisibility(View.GONE);
        }

    }

    /**
     * Returns true only when the text parses as a JSON object; any parse failure, and an empty or
     * missing text, counts as not JSON.
     */
    public boolean isJson(String json) {
        boolean result = false;
        try {
            result = JSONObject.parseObject(json) != null;
        } catch (Exception e) {
            result = false;
        }

        return result;
    }
}
