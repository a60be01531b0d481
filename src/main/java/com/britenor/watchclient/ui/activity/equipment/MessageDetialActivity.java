/*
 * Shows one message-centre entry passed in as a serializable extra. Its kind code picks the
 * heading and body text: 1 low battery, 2 SMS, 3 call, 5 SOS. For any other kind, heading and body
 * are left as the layout sets them. The device nickname from shared preferences is quoted into the
 * text.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.R;
import com.britenor.watchclient.bean.MessageCenterDetial;
import com.britenor.watchclient.bean.MessageCenterDetialSummary2;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.db.MessageCenterReadUtil;
import com.britenor.watchclient.widgets.MyTitle;

/*
* 消息详情界面
* */
public class MessageDetialActivity extends BaseActivity {


    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.tv_messageTitle)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    MessageCenterDetial.DataBean messageBean;
    private String nickName;
    MessageCenterReadUtil messageCenterReadUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detial);
        ButterKnife.bind(this);
        myTitle.setTitle("信息详情");
        myTitle.setLeftImageVisible();

        // Read from the "currentEquipmentNickName" preference, with an empty default.
        nickName = SharedPreferencesUtil.getValue(MessageDetialActivity.this, "currentEquipmentNickName", "");
        setListeners();
        messageCenterReadUtil = new MessageCenterReadUtil(MessageDetialActivity.this);
        // The starting intent must carry "clickMessageBean"; every later line dereferences
        // messageBean.
        messageBean = (MessageCenterDetial.DataBean) getIntent().getSerializableExtra("clickMessageBean");

        if (messageBean.getKind() == 1) {
            tvTitle.setText("\"" + nickName + "\"电量过低");
        } else if (messageBean.getKind() == 2) {
            tvTitle.setText("\"" + nickName + "\"收到短信");
        } else if (messageBean.getKind() == 3) {
            // For calls, the summary is a JSON string parsed with fastjson; kind "IN" marks an
            // incoming call, and anything else is treated as outgoing.
            MessageCenterDetialSummary2 messageCenterDetialSummary2 = JSONObject.parseObject(messageBean.getSummary(), MessageCenterDetialSummary2.class);
            if ("IN".equals(messageCenterDetialSummary2.getKind())) {
                tvTitle.setText("\"" + nickName + "\"收到来电");
            } else {
                tvTitle.setText("\"" + nickName + "\"拨打了电话");
            }

        } else if (messageBean.getKind() == 5) {
            tvTitle.setText("\"" + nickName + "\"发起SOS");

        }
        // A time containing "T" is shown with its first two parts joined by a space, e.g. "aTb"
        // becomes "a b"; other values are shown unchanged.
        if (messageBean.getTime().contains("T")) {
            tvTime.setText(messageBean.getTime().split("T")[0] + " " + messageBean.getTime().split("T")[1]);
        } else {
            tvTime.setText(messageBean.getTime());
        }


        if (messageBean.getKind() == 1) {
            // For low battery, content holds the remaining percentage, shown with a "%" after it.
            tvContent.setText("\"" + nickName + "\"剩余电量" + messageBean.getContent() + "%");
        } else if (messageBean.getKind() == 2) {
            tvContent.setText(messageBean.getContent());
        } else if (messageBean.getKind() == 3) {
            // The summary is parsed again here, the same way as for the heading.
            MessageCenterDetialSummary2 messageCenterDetialSummary2 = JSONObject.parseObject(messageBean.getSummary(), MessageCenterDetialSummary2.class);
            String content = "";
            if ("IN".equals(messageCenterDetialSummary2.getKind())) {
                content = "\"" + nickName + "\"收到了来自";
            } else {
                content = "\"" + nickName + "\"给";
            }
            // The contact name is preferred, and the phone number is used only when the name is
            // the empty string.
            if (!"".equals(messageCenterDetialSummary2.getName())) {
                content = content + "\"" + messageCenterDetialSummary2.getName() + "\"";
            } else {
                content = content + "\"" + messageCenterDetialSummary2.getPhone() + "\"";
            }
            if ("IN".equals(messageCenterDetialSummary2.getKind())) {
                content = content + "的电话";
            } else {
                content = content + "拨打了电话";
            }
            tvContent.setText(content);
        } else if (messageBean.getKind() == 5) {
            // For SOS, the summary is placed as the location (在 "…") where the call was raised.
            tvContent.setText("\"" + nickName + "\"在\"" + messageBean.getSummary() + "\" 发起了SOS紧急呼叫");
        }

    }

    private void setListeners() {
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                finish();
            }

            @Override
            public void onRightImageListener() {

            }

            @Override
            public void onRightTextListener() {

            }
        });

    }


}
