/*
 * Shows a fixed menu of five message categories built locally. Tapping a row starts
 * MessageListActivity with a title chosen by the row's position. Those titles must stay in the
 * same order as the rows added in initData.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseAdapter;
import com.britenor.watchclient.adapter.equipment.MessageCenterAdapter;
import com.britenor.watchclient.bean.MessageCenter;
import com.britenor.watchclient.ui.activity.base.BaseActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.widgets.DividerItemDecoration;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MessageCenterAdapter messageCenterAdapter;
    private List<MessageCenter> list = new ArrayList<MessageCenter>();

    @BindView(R.id.loading)
    MKLoader loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        ButterKnife.bind(this);
        myTitle.setTitle("消息中心");
        myTitle.setLeftImageVisible();

        // Fills list before the adapter is built, so the adapter gets the full menu at creation.
        initData();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        messageCenterAdapter = new MessageCenterAdapter(this, list);
        recyclerView.setAdapter(messageCenterAdapter);

        setListeners();
    }


    private void initData() {
        // Row order here sets the positions the click handler maps to titles: low battery 0, SMS
        // 1, calls 2, safe zone 3, SOS 4.
        list.add(new MessageCenter("电量过低", "查看电量过低上报情况", R.drawable.msg_lowpower));
        list.add(new MessageCenter("短信中心", "查看TA的短信纪录", R.drawable.msg_sms));
        list.add(new MessageCenter("通话中心", "查看TA的通话纪录", R.drawable.msg_call));
        list.add(new MessageCenter("安全范围", "离开安全区域的上报情况", R.drawable.msg_safe));
        list.add(new MessageCenter("(SOS)紧急呼叫", "SOS呼叫记录", R.drawable.main_sos));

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

        // Must run after the adapter is created in onCreate, because messageCenterAdapter is null
        // until then.
        messageCenterAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Each position's title matches the row at that index; a position outside 0–4
                // leaves the title empty.
                String title = "";
                if (position == 0) {
                    title = "低电量提醒";
                } else if (position == 1) {
                    title = "短信记录";
                } else if (position == 2) {
                    title = "通话记录";
                } else if (position == 3) {
                    title = "安全区域提醒";
                } else if (position == 4) {
                    title = "SOS记录";

                }
                Intent intent = new Intent(MessageCenterActivity.this, MessageListActivity.class);
                // The chosen title is passed under the key "titleName" to MessageListActivity.
                intent.putExtra("titleName", title);
                ActivityChangeUtil.startActivity(MessageCenterActivity.this, intent);
            }
        });
    }


}
