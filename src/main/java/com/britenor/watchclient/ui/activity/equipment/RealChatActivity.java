/*
 * Shows one family group handed over by the launching screen: the title bar shows the group name
 * and a text view lists the members, joined with the Chinese enumeration comma. Only the back
 * arrow acts; the other two title-bar callbacks are left empty.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.bean.WechatGroupInfo;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.widgets.MyTitle;

/**
 * A watch's family group: titled with the group, listing its members. The conversation itself is
 * the chat cloud's, which is not part of the app.
 */
public class RealChatActivity extends BaseActivity {

    @BindView(R.id.myTitle)
    MyTitle myTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_chat);
        ButterKnife.bind(this);
        // The group arrives as a Serializable extra under the key "wechatGroupInfo"; the screen
        // that starts this one must put it there, because both the title and the member list are
        // read from it.
        WechatGroupInfo wechatGroupInfo = (WechatGroupInfo) getIntent().getSerializableExtra("wechatGroupInfo");
        myTitle.setTitle(wechatGroupInfo.getGroup_name());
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
        ((TextView) findViewById(R.id.tv_members)).setText("群成员: " + TextUtils.join("、", wechatGroupInfo.getMembers()));
    }
}
