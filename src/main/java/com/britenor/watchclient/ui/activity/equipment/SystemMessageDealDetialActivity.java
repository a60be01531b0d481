/*
 * Shows one system message's time and content, read from the "time" and "content" intent extras
 * that SystemMessageActivity puts on the intent for type 1 and 2 messages.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.widgets.MyTitle;

public class SystemMessageDealDetialActivity extends BaseActivity {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    private String time;
    private String content;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message_deal_detial);
        ButterKnife.bind(this);
        myTitle.setTitle("详情");
        myTitle.setLeftImageVisible();
        // Both extras are read once here; the screen has no other data source.
        time = getIntent().getStringExtra("time");
        content = getIntent().getStringExtra("content");
        tvTime.setText(time);
        tvContent.setText(content);
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                // The back image only closes this screen; the message list underneath is left as
                // it was.
                SystemMessageDealDetialActivity.this.finish();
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
