/*
 * Lists the watches bound to the logged-in user and opens a group chat for the one tapped.
 * onCreate builds a SimpleAdapter over list and starts selectBindEquipment, whose success replaces
 * the list's contents. A tap asks ChatPresenter for the group of that watch's IMEI, and a
 * successful reply starts RealChatActivity with the group info. Both failures go to showFail.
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
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.EquipmentDetial;
import com.britenor.watchclient.bean.EquipmentInfo;
import com.britenor.watchclient.bean.WechatGroupInfo;
import com.britenor.watchclient.presenter.equipment.ChatPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IChatView;
import com.britenor.watchclient.widgets.DividerItemDecoration;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 微聊: the user's watches; a tap opens the watch's family group.
 */
public class Chat2Activity extends BaseMvpActivity<IChatView, ChatPresenter> implements IChatView {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    MKLoader loading;
    /**
     * The adapter is given this same reference at creation. The list is refilled in place by
     * resultSelectBindEquipmentSuccess and read by position in the click listener, so it is
     * changed in place rather than reassigned.
     */
    private List<EquipmentInfo> list = new ArrayList<>();
    private SimpleAdapter<EquipmentInfo> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat2);
        ButterKnife.bind(this);
        myTitle.setTitle("微聊");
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
        adapter = new SimpleAdapter<EquipmentInfo>(this, R.layout.item_chat_equipment, list) {
            @Override
            protected void convert(BaseViewHolder viewHolder, EquipmentInfo item, int position) {
                viewHolder.getTextView(R.id.tv_name).setText(item.getNickname());
                viewHolder.getTextView(R.id.tv_imei).setText(item.getImei());
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes list, which must match the adapter's rows. The IMEI of that
                // row selects the group to open.
                getPresenter().selectGroup(simpleName, list.get(position).getImei());
            }
        });
        // The first request is sent from onCreate after the adapter is set, so its result can fill
        // the rows straight away.
        getPresenter().selectBindEquipment(simpleName, MyApplication.loginUserName);
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSelectBindEquipmentSuccess(EquipmentDetial equipmentDetial) {
        loading.setVisibility(View.GONE);
        // Clearing and then adding replaces the rows, so a second load does not duplicate entries.
        list.clear();
        list.addAll(equipmentDetial.getData());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void resultSelectBindEquipmentFail(String response) {
        showFail(response);
    }

    @Override
    public void resultSelectGroupSuccess(WechatGroupInfo wechatGroupInfo) {
        loading.setVisibility(View.GONE);
        Intent intent = new Intent(this, RealChatActivity.class);
        // The group info travels as an intent extra, so WechatGroupInfo must be a type putExtra
        // accepts, Serializable or Parcelable.
        intent.putExtra("wechatGroupInfo", wechatGroupInfo);
        ActivityChangeUtil.startActivity(this, intent);
    }

    @Override
    public void resultSelectGroupFail(String response) {
        showFail(response);
    }

    /**
     * Hides the loader and shows the reply in a short snackbar. Both failure callbacks use it, and
     * neither touches the current list.
     */
    private void showFail(String response) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Short(myTitle, response)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .show();
    }

    @Override
    protected ChatPresenter createPresenter() {
        return new ChatPresenter();
    }
}
