/*
 * Shows one safe-area alert picked in the message centre: the fence name and whether it was
 * entered or left, the event time, and the position as text. The message arrives as a Serializable
 * extra under "clickMessageBean". Its summary field is itself JSON, which fastjson parses into a
 * MessageCenterDetialSummary.
 */
package com.britenor.watchclient.ui.activity.location;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.R;
import com.britenor.watchclient.bean.MessageCenterDetial;
import com.britenor.watchclient.bean.MessageCenterDetialSummary;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.widgets.MyTitle;

/**
 * Where a safe-area event happened: the fence, in or out, the time and the position as text (no
 * map SDK is part of the app).
 */
public class MapActivity extends BaseActivity {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.tv_fence)
    TextView tvFence;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_position)
    TextView tvPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        myTitle.setTitle("安全区域提醒");
        myTitle.setLeftImageVisible();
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

        MessageCenterDetial.DataBean messageBean = (MessageCenterDetial.DataBean) getIntent().getSerializableExtra("clickMessageBean");
        MessageCenterDetialSummary summary = JSON.parseObject(messageBean.getSummary(), MessageCenterDetialSummary.class);
        // Only the kind "IN" counts as entering; any other value, including null, is shown as
        // leaving. The fence name is wrapped in double quotes, so kind IN with name School gives
        // 进入安全区域"School".
        tvFence.setText(("IN".equals(summary.getKind()) ? "进入安全区域" : "离开安全区域") + "\"" + summary.getName() + "\"");
        // Every "T" in the timestamp is replaced with a space, which turns a date-T-time string
        // into a date and time separated by a space.
        tvTime.setText(messageBean.getTime().replace("T", " "));
        tvPosition.setText(messageBean.getContent());
    }
}
