/*
 * Shows the message records of one category for the current IMEI and keeps track of which of them
 * have been read. onCreate picks kind from the title passed in the launching intent, sets up the
 * swipe list and requests the messages. The presenter's answers arrive in the result methods. A
 * successful fetch merges the server ids into the locally stored read-state rows, writes them
 * back, and then reloads them into the static readBeanStateList before the content view is shown.
 * Tapping a row marks it read in memory and in the database, then opens the map or the detail
 * screen. The swipe menu deletes one message per request.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.equipment.MessageCenterDetialAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.MessageCenterDetial;
import com.britenor.watchclient.bean.MessageReadStateBean;
import com.britenor.watchclient.presenter.equipment.MessageCenterDetialPresenter;
import com.britenor.watchclient.ui.activity.MainActivity;
import com.britenor.watchclient.ui.activity.WelcomeActivity;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.ui.activity.location.MapActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.db.MessageCenterReadUtil;
import com.britenor.watchclient.view.equipment.IMessageCenterDetialView;
import com.britenor.watchclient.widgets.DividerItemDecoration;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

import crazyjone.loadinglibrary.View.LoadingStateWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListActivity extends BaseMvpActivity<IMessageCenterDetialView, MessageCenterDetialPresenter>
        implements IMessageCenterDetialView, SwipeItemClickListener {
    /**
     * 当前展示的消息类型
     * 1:低电量提醒
     * 2:短信记录
     * 3:通话记录
     * 4:安全区域提醒
     * 5:SOS记录
     */
    private int kind = 0;
    /**
     * Static, so every instance shares it and it outlives this screen.
     * resultGetMessageCenterNotReadBeanSuccess refills it in place and onItemClick flips flags
     * inside it, and the adapter is notified after each change.
     */
    public static List<MessageReadStateBean> readBeanStateList = new ArrayList<>();
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    String titleName;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Attached to llContent in onCreate; it switches that area between the normal, empty and
     * network-error views.
     */
    LoadingStateWidget state;
    /**
     * Handed to the adapter in onCreate and never reassigned afterwards. It is only changed in
     * place (clear, addAll, remove, swap), and each change is followed by an adapter notify call.
     */
    private List<MessageCenterDetial.DataBean> list = new ArrayList<>();
    private MessageCenterDetialAdapter messageCenterDetialAdapter;
    /**
     * Set from the swipe menu tap so the delete callbacks know which row to drop, and so the retry
     * action can resend the same id.
     */
    private int deletePosition;
    private MessageCenterDetial.DataBean deleteDataBean;
    MessageCenterReadUtil messageCenterReadUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        titleName = getIntent().getStringExtra("titleName");
        myTitle.setTitle(titleName);
        myTitle.setLeftImageVisible();
        messageCenterReadUtil = new MessageCenterReadUtil(MessageListActivity.this);
        state = new LoadingStateWidget();
        state.Attach(llContent);
        // Comparing from the literal side means a missing title (null) does not throw. A missing
        // or unmatched title leaves kind at 0, and 0 is still sent to getMessage.
        if ("低电量提醒".equals(titleName)) {
            kind = 1;
        } else if ("短信记录".equals(titleName)) {
            kind = 2;
        } else if ("通话记录".equals(titleName)) {
            kind = 3;
        } else if ("安全区域提醒".equals(titleName)) {
            kind = 4;
        } else if ("SOS记录".equals(titleName)) {
            kind = 5;
        }
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setOnItemMoveListener(mItemMoveListener);
        // 不开启长按拖拽和侧滑删除。
        recyclerView.setLongPressDragEnabled(false);
        recyclerView.setItemViewSwipeEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //添加分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(linearLayoutManager);
        messageCenterDetialAdapter = new MessageCenterDetialAdapter(MessageListActivity.this, list);
        recyclerView.setAdapter(messageCenterDetialAdapter);
        setListeners();
        loading.setVisibility(View.VISIBLE);
        // The stored IMEI is used only when MyApplication.currentImei is null or empty, so a value
        // already held in memory takes precedence. If both are empty, "" is sent.
        String currentImei = SharedPreferencesUtil.getValue(MessageListActivity.this, "currentIMEI", "");
        if (MyApplication.currentImei == null || MyApplication.currentImei.equals("")) {
            MyApplication.currentImei = currentImei;
        }
        // First load; both fetch callbacks hide the loader made visible just above.
        getPresenter().getMessage(simpleName, MyApplication.currentImei, kind);
    }


    private void setListeners() {
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                MessageListActivity.this.finish();
            }

            @Override
            public void onRightImageListener() {

            }

            @Override
            public void onRightTextListener() {

            }
        });
        // Pull-to-refresh and the retry below send the same request with the current kind and
        // IMEI.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().getMessage(simpleName, MyApplication.currentImei, kind);
            }
        });
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                getPresenter().getMessage(simpleName, MyApplication.currentImei, kind);
            }
        });
    }


    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    //初始化时 获取到 消息列表
    @Override
    public void resultGetMessageSuccess(MessageCenterDetial messageCenterDetial) {
        // Both indicators are cleared first, so they stop whatever branch follows.
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        if (messageCenterDetial.getData() != null && messageCenterDetial.getData().size() > 0) {
            list.clear();
            list.addAll(messageCenterDetial.getData());
            messageCenterDetialAdapter.notifyDataSetChanged();
            //获取已经存在数据库中的  未读状态集合
            List<MessageReadStateBean> lastMessageReadStateList = messageCenterReadUtil.queryAllMessageCenterReadBean();
            if (lastMessageReadStateList.size() == 0) {//初始化未读状态为 false
                for (int k = 0; k < list.size(); k++) {
                    MessageReadStateBean messageReadStateBean = new MessageReadStateBean();
                    messageReadStateBean.setIsReaded(false);
                    messageReadStateBean.setMessageId(list.get(k).getId());
                    lastMessageReadStateList.add(messageReadStateBean);
                }
            } else {
                //先获取最新数据列表 和数据库中保存的列表比 若存在说明 没有新消息 不存在 说明添加了新的
                for (int i = 0; i < list.size(); i++) {
                    // Ids already in the table keep their saved flag, and only unseen ids get a
                    // new unread row. For example, stored {5 read} plus fetched {5, 6} gives {5
                    // read, 6 unread}. Stored rows are never removed here, so ids no longer
                    // returned by the server stay in the table.
                    boolean isContains = false;
                    int newId = list.get(i).getId();
                    for (int j = 0; j < lastMessageReadStateList.size(); j++) {
                        if (newId == lastMessageReadStateList.get(j).getMessageId()) {
                            isContains = true;
                            break;
                        }
                    }
                    //不包含 说明 加了新的
                    if (!isContains) {
                        MessageReadStateBean messageReadStateBean = new MessageReadStateBean();
                        messageReadStateBean.setIsReaded(false);
                        messageReadStateBean.setMessageId(newId);
                        lastMessageReadStateList.add(messageReadStateBean);
                    }
                }
            }
            // The merged rows are written back. The success callback then reloads them, and that
            // reload refreshes the read marks and shows the list. If the write fails, the list
            // state stays as it is.
            getPresenter().insertOrReplaceNoRead(lastMessageReadStateList);
        } else {
            // A null or empty data list shows the empty view, but it does not clear list, so the
            // adapter still holds the earlier rows.
            state.emptyState();
        }
    }

    @Override
    public void resultGetMessageFail(String result) {
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // Error text that contains "网络" selects the network view, and any other text selects the
        // empty view. result must not be null.
        if (result.contains("网络")) {
            state.networkState();
        } else {
            state.emptyState();
        }
    }

    @Override
    public void resultDeleteMessageSuccess(String result) {
        loading.setVisibility(View.GONE);
        // Removes by the saved index, so this assumes list has not been reordered or refilled
        // between the menu tap and this callback.
        list.remove(deletePosition);
        messageCenterDetialAdapter.notifyDataSetChanged();
        if (list.size() <= 0) {
            state.emptyState();
        }
    }

    @Override
    public void resultDeleteMessageFail(String result) {
        loading.setVisibility(View.GONE);
        // The retry resends deleteDataBean's id while deletePosition stays unchanged, so a later
        // success removes that same index.
        SnackbarUtils.Long(myTitle.getRightTextView(), result).backColor(getResources().getColor(R.color.colorPrimary)).setAction("重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().deleteMessage(simpleName, deleteDataBean.getId());
            }
        }).show();
    }

    //插入或更新未读状态成功后
    @Override
    public void resultInsertOrReplaceMessageCenterNotReadBeanSuccess(String result) {

        getPresenter().getNoRead();

    }

    @Override
    public void resultInsertOrReplaceMessageCenterNotReadBeanFail(String result) {

    }

    //表中保存的未读消息集合
    @Override
    public void resultGetMessageCenterNotReadBeanSuccess(List<MessageReadStateBean> messageCenterReadBeanList) {
        // The static list is refilled rather than replaced. The content view is switched to normal
        // only here, after the read marks are loaded, which makes this the last step of a
        // successful fetch.
        readBeanStateList.clear();
        readBeanStateList.addAll(messageCenterReadBeanList);
        messageCenterDetialAdapter.notifyDataSetChanged();
        state.normalState();
    }

    @Override
    public void resultGetMessageCenterNotReadBeanFail(String result) {

    }

    //创建侧滑菜单
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Each row gets a single right-hand delete button, 70dp wide (from the dp_70
            // dimension) and the full row height, whatever its viewType.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            SwipeMenuItem deleteItem = new SwipeMenuItem(MessageListActivity.this)
                    .setBackground(R.color.colorPrimaryDarkTrans)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            rightMenu.addMenuItem(deleteItem);// 添加一个按钮到右侧侧菜单。
        }
    };

    //菜单点击事件
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();
            // This adapter position is both the index into list and the index that
            // resultDeleteMessageSuccess later removes.
            deletePosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
            deleteDataBean = list.get(deletePosition);
            getPresenter().deleteMessage(simpleName, deleteDataBean.getId());
        }
    };

    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            // The swap in the data matches notifyItemMoved, which keeps list positions aligned
            // with adapter positions.
            Collections.swap(list, fromPosition, toPosition);
            messageCenterDetialAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            int position = srcHolder.getAdapterPosition();
            list.remove(position);
            messageCenterDetialAdapter.notifyItemRemoved(position);
        }
    };

    @Override
    protected MessageCenterDetialPresenter createPresenter() {
        return new MessageCenterDetialPresenter();
    }

    @Override
    //点击消息时，标记为已读并跳转到详细界面
    public void onItemClick(View itemView, int position) {
        //点击了条目  更新本条 为已读
        int messageId = list.get(position).getId();
        // -1 means readBeanStateList has no row for this id. That happens, for example, when the
        // read states have not been reloaded yet.
        int sqlPosition = -1;
        //根据messageId 获取sql的list中的position
        for (int i = 0; i < readBeanStateList.size(); i++) {
            if (readBeanStateList.get(i).getMessageId() == messageId) {
                sqlPosition = i;
                break;
            }
        }
        // A row whose read state is not loaded (yet) only opens.
        if (sqlPosition != -1) {
            //拿到数据库对象 改变其 未读的布尔值
            readBeanStateList.get(sqlPosition).setIsReaded(true);
            messageCenterDetialAdapter.notifyItemChanged(position);
            //更新数据库本条数据
            messageCenterReadUtil.updateMessageCenterReadBean(readBeanStateList.get(sqlPosition));
        }
        // Kind 4 (safe-area alerts) opens MapActivity. Every other kind, including 0, opens
        // MessageDetialActivity. Both pass the tapped bean under "clickMessageBean", so the bean
        // type must be Serializable or Parcelable for putExtra to accept it.
        if (kind == 4) {
            Intent intent = new Intent(MessageListActivity.this, MapActivity.class);
            intent.putExtra("clickMessageBean", list.get(position));
            ActivityChangeUtil.startActivity(MessageListActivity.this, intent);
        } else {
            Intent intent = new Intent(MessageListActivity.this, MessageDetialActivity.class);
            intent.putExtra("clickMessageBean", list.get(position));
            ActivityChangeUtil.startActivity(MessageListActivity.this, intent);
        }

    }

    @Override
    public void finish() {
        // After this screen closes: if MyApplication has a MainActivity, WelcomeActivity opens
        // only when isLogin is false. Otherwise SKIP_WELCOME is cleared and WelcomeActivity is
        // always started, so closing this screen without the main screen open leads to the welcome
        // screen.
        super.finish();
        Activity mainActivity = MyApplication.getActivity(MainActivity.class);
        if (mainActivity != null) {
            boolean isLogin = SharedPreferencesUtil.getValue(MessageListActivity.this, "isLogin", false);
            Intent intent = new Intent();
            if (!isLogin) {
                intent.setClass(MessageListActivity.this, WelcomeActivity.class);
                ActivityChangeUtil.startActivity(MessageListActivity.this, intent);
            }
        } else {
            MyApplication.SKIP_WELCOME = false;
            Intent intent = new Intent(MessageListActivity.this, WelcomeActivity.class);
            ActivityChangeUtil.startActivity(MessageListActivity.this, intent);
        }

    }
}
