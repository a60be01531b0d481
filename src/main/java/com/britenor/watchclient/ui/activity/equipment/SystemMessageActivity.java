/*
 * Shows the logged-in user's locally stored system messages in a swipe-menu list, filled from
 * SystemMessageUtil and sorted by the comparator, and reloaded by pull-to-refresh or by the
 * empty-state retry. Tapping a row opens a detail screen for types 1 and 2, an agree/reject dialog
 * for type 3 bind requests, and only a toast for type 4. The dialog calls BindRequestPresenter,
 * whose success callbacks rewrite the row at clickPosition as type 4 and persist it. clickPosition
 * must therefore still point at the same row when the result arrives. Swiping a row reveals a
 * delete button that removes the record from storage and then from the list.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.equipment.SystemMessageAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.SystemMessage;
import com.britenor.watchclient.presenter.equipment.BindRequestPresenter;
import com.britenor.watchclient.ui.activity.MainActivity;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.MyTimeUtil;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.util.db.SystemMessageUtil;
import com.britenor.watchclient.view.equipment.IBindRequestView;
import com.britenor.watchclient.widgets.DividerItemDecoration;
import com.britenor.watchclient.widgets.MyNoticeDialog2;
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
import crazyjone.loadinglibrary.View.StatuWidgetSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SystemMessageActivity extends BaseMvpActivity<IBindRequestView, BindRequestPresenter> implements IBindRequestView, SwipeItemClickListener {
    @BindView(R.id.recyclerView)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private SystemMessageAdapter systemMessageAdapter;
    /**
     * Backing list handed to the adapter in onCreate; every reload clears and refills this same
     * instance so the adapter keeps seeing it.
     */
    private List<SystemMessage> list = new ArrayList<>();
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.loading)
    MKLoader loading;
    /**
     * Not view-bound: created in onCreate and attached over llContent to switch between the list
     * and an empty view.
     */
    LoadingStateWidget state;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Index of the last tapped row; the presenter result callbacks read it later to know which
     * message to rewrite.
     */
    private int clickPosition;
    /**
     * Adapter position of the row whose swipe-menu delete was pressed.
     */
    private int deletePosition;
    private MyNoticeDialog2 myNoticeDialog2;
    SystemMessageUtil systemMessageUtil;

    /**
     * Raw Comparator over SystemMessage times, used by every sort of list.
     */
    Comparator comparator = new Comparator<SystemMessage>() {
        @Override
        public int compare(SystemMessage lhs, SystemMessage rhs) {
            String date1 = lhs.getTime();
            String date2 = rhs.getTime();
            // Rebuilds each time from characters 0-3, 5-6 and 8-9 joined by '-', plus the part
            // after the first space; a time shorter than 10 characters or without a space throws
            // here and aborts the sort.
            date1 = date1.substring(0, 4) + "-" + date1.substring(5, 7) + "-" + date1.substring(8, 10) + " " + date1.split(" ")[1];
            date2 = date2.substring(0, 4) + "-" + date2.substring(5, 7) + "-" + date2.substring(8, 10) + " " + date2.split(" ")[1];
            // Maps compareDate onto a comparator result: -1 stays -1, 1 stays 1, and any other
            // value counts as equal. Sort order follows whatever compareDate means by -1.
            return MyTimeUtil.compareDate(date1, date2) != -1 ? (MyTimeUtil.compareDate(date1, date2) == 1 ? 1 : 0) : -1;
        }
    };

    /**
     * Loads the list synchronously while the screen is created; the spinner is shown and hidden
     * within this same call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        ButterKnife.bind(this);
        myTitle.setTitle("系统消息");
        myTitle.setLeftImageVisible();
        // The dialog is built once and reused for every bind request; showBindRequestDealDialog
        // repeats the null check.
        if (myNoticeDialog2 == null) {
            myNoticeDialog2 = new MyNoticeDialog2(this, true);
        }
        state = new LoadingStateWidget();
        state.setSetting(new StatuWidgetSetting());
        state.Attach(llContent);
        recyclerView.setSwipeItemClickListener(this);
        recyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        recyclerView.setOnItemMoveListener(mItemMoveListener);
        // Drag and swipe-to-dismiss are turned off; deletion is offered through the swipe menu
        // instead.
        recyclerView.setLongPressDragEnabled(false);
        recyclerView.setItemViewSwipeEnabled(false);
        systemMessageAdapter = new SystemMessageAdapter(SystemMessageActivity.this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(systemMessageAdapter);
        loading.setVisibility(View.VISIBLE);
        systemMessageUtil = new SystemMessageUtil(this);
        // Messages are filtered by MyApplication.loginUserName; a null result is treated as an
        // empty list.
        List<SystemMessage> selectList = systemMessageUtil.querySystemMessageByLoginName(MyApplication.loginUserName);
        list.clear();
        if (selectList != null) {
            list.addAll(selectList);
        }
        Collections.sort(list, comparator);
        loading.setVisibility(View.GONE);
        // A non-empty list shows the rows, otherwise the empty-state view replaces them.
        if (list.size() > 0) {
            state.normalState();
            systemMessageAdapter.notifyDataSetChanged();
        } else {
            state.emptyState();
        }
        // Must run after state is created, because setListeners registers the retry listener on
        // it.
        setListeners();
    }

    private void setListeners() {
        myTitle.setOnTitleListener(new MyTitle.OnTitleListener() {
            @Override
            public void onLeftImageListener() {
                SystemMessageActivity.this.finish();
            }

            @Override
            public void onRightImageListener() {

            }

            @Override
            public void onRightTextListener() {

            }
        });

        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                // Retry is not started by a pull gesture, so the refresh indicator is switched on
                // here by hand and off at the end.
                swipeRefreshLayout.setRefreshing(true);
                // Re-creates the utility if it is missing, then repeats the same load-sort-display
                // steps as onCreate.
                if (systemMessageUtil == null) {
                    systemMessageUtil = new SystemMessageUtil(SystemMessageActivity.this);
                }
                list.clear();
                List<SystemMessage> selectList = systemMessageUtil.querySystemMessageByLoginName(MyApplication.loginUserName);
                if (selectList != null) {
                    list.addAll(selectList);
                }
                Collections.sort(list, comparator);
                if (list.size() > 0) {
                    state.normalState();
                    systemMessageAdapter.notifyDataSetChanged();
                } else {
                    state.emptyState();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });


        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull gesture has already shown the indicator; the reload matches retry and
                // clears the indicator when done.
                if (systemMessageUtil == null) {
                    systemMessageUtil = new SystemMessageUtil(SystemMessageActivity.this);
                }
                list.clear();
                List<SystemMessage> selectList = systemMessageUtil.querySystemMessageByLoginName(MyApplication.loginUserName);
                if (selectList != null) {
                    list.addAll(selectList);
                }
                Collections.sort(list, comparator);
                if (list.size() > 0) {
                    state.normalState();
                    systemMessageAdapter.notifyDataSetChanged();
                } else {
                    state.emptyState();
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 右侧滑出的删除菜单。
     */
    SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu closeableMenu, SwipeMenu openableMenu, int position) {
            // Builds one delete item, 70dp wide and full row height, added only to the openable
            // menu.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(SystemMessageActivity.this)
                    .setBackground(R.color.colorPrimaryDarkTrans)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            openableMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * Item的点击监听。
     */
    SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed first. The list row and its notification change only when the
            // storage delete succeeds, so screen and storage stay in step.
            menuBridge.closeMenu();
            deletePosition = menuBridge.getAdapterPosition();
            boolean isSuccess = systemMessageUtil.deleteSystemMessage(list.get(deletePosition));
            if (isSuccess) {
                ToastUtil.getShortToast(SystemMessageActivity.this, "删除成功");
                list.remove(deletePosition);
                systemMessageAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.getShortToast(SystemMessageActivity.this, "删除失败");
            }
        }
    };

    /**
     * Dispatches on the message type; types 1 and 2 open the same detail screen with the time and
     * content as extras, and other types are ignored.
     */
    @Override
    public void onItemClick(View itemView, int position) {
        clickPosition = position;
        int type = list.get(position).getType();
        if (type == 1) {
            Intent intent = new Intent(this, SystemMessageDealDetialActivity.class);
            intent.putExtra("time", list.get(clickPosition).getTime());
            intent.putExtra("content", list.get(clickPosition).getContent());
            startActivity(intent);
        } else if (type == 2) {
            Intent intent = new Intent(this, SystemMessageDealDetialActivity.class);
            intent.putExtra("time", list.get(clickPosition).getTime());
            intent.putExtra("content", list.get(clickPosition).getContent());
            startActivity(intent);
        } else if (type == 3) {                 //提示有人请求绑定 可以处理绑定请求
            // clickPosition was set to position just above, so both refer to the same row inside
            // the dialog.
            showBindRequestDealDialog(position);
        } else if (type == 4) {
            ToastUtil.getShortToast(this, "无需再次处理");
        }
    }

    private void showBindRequestDealDialog(final int position) {
        final String requestBindImei = list.get(clickPosition).getImei();
        final String requestLoginName = list.get(clickPosition).getAdmin_user();
        String content;
        // The requester and device are named only when both fields are non-empty; otherwise a
        // generic prompt is used.
        if (!"".equals(requestBindImei) && !"".equals(requestLoginName)) {
            content = requestLoginName + "请求绑定设备" + requestBindImei + ",是否同意对方绑定?";
        } else {
            content = "有人请求绑定设备,是否同意对方绑定?";
        }
        if (myNoticeDialog2 == null) {
            myNoticeDialog2 = new MyNoticeDialog2(this, true);
        }
        // The dialog is shown before its texts and width are set.
        myNoticeDialog2.show();
        myNoticeDialog2.setTopTitle("请求绑定处理");
        myNoticeDialog2.setCancelText("拒绝");
        myNoticeDialog2.setConfirmText("同意");
        myNoticeDialog2.setContent(content);
        myNoticeDialog2.setContentGravityCenterVertical();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = myNoticeDialog2.getWindow().getAttributes();
        // Width is 70% of the display width, e.g. a 1080 px wide display gives 756 px.
        lp.width = (int) (display.getWidth() * 0.7);
        myNoticeDialog2.getWindow().setAttributes(lp);
        myNoticeDialog2.setOnSubmitListener(new MyNoticeDialog2.OnSubmitListener() {
            @Override
            public void cancelClick() {
                if (null != myNoticeDialog2 && myNoticeDialog2.isShowing()) {
                    myNoticeDialog2.dismiss();
                    // Rejecting sends a request only when the requester's login name is known.
                    if (!"".equals(requestLoginName)) {
                        getPresenter().dealDisAgree(simpleName, MyApplication.loginUserName, requestLoginName);
                    }
                }
            }

            @Override
            public void confirmCLick() {
                if (null != myNoticeDialog2 && myNoticeDialog2.isShowing()) {
                    myNoticeDialog2.dismiss();
                    // Agreeing needs both the requester name and the device IMEI; the row's
                    // relation value is passed along.
                    if (!"".equals(requestLoginName) && !"".equals(requestBindImei)) {
                        String relation = list.get(position).getRelation();
                        getPresenter().dealAgree(simpleName, requestBindImei, MyApplication.loginUserName, requestLoginName, relation);
                    }
                }
            }
        });
    }

    /**
     * 拖拽和侧滑删除。
     */
    OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
        // Swaps the two rows in the backing list and animates the move; returning true accepts it.
        @Override
        public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
            int fromPosition = srcHolder.getAdapterPosition();
            int toPosition = targetHolder.getAdapterPosition();
            Collections.swap(list, fromPosition, toPosition);
            systemMessageAdapter.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            // Removes the row from the in-memory list only; storage is not touched here.
            int position = srcHolder.getAdapterPosition();
            list.remove(position);
            systemMessageAdapter.notifyItemRemoved(position);
        }
    };

    /**
     * After closing, MainActivity is started again when it is not already running and
     * isOrtherCLient is false, with SKIP_WELCOME cleared first.
     */
    @Override
    public void finish() {
        super.finish();
        Activity mainActivity = MyApplication.getActivity(MainActivity.class);
        if (mainActivity == null && !MyApplication.isOrtherCLient) {
            MyApplication.SKIP_WELCOME = false;
            Intent intent = new Intent(SystemMessageActivity.this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected BindRequestPresenter createPresenter() {
        return new BindRequestPresenter();
    }

    /**
     * Shown while a presenter request runs; each result callback hides it again.
     */
    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    /**
     * Keeps the old type and content, marks the row as handled (type 4) with a rejection text,
     * then persists it. If the update fails, the old values are restored so the list matches
     * storage and no toast is shown.
     */
    @Override
    public void resultDealDisAgreeSuccess(String result) {
        loading.setVisibility(View.GONE);
        int type = list.get(clickPosition).getType();
        String contnet = list.get(clickPosition).getContent();
        list.get(clickPosition).setType(4);
        list.get(clickPosition).setContent("已拒绝" + list.get(clickPosition).getAdmin_user() + "绑定设备" + list.get(clickPosition).getImei());
        boolean isSuccess = systemMessageUtil.updateSystemMessage(list.get(clickPosition));
        if (isSuccess) {
            systemMessageAdapter.notifyItemChanged(clickPosition);
            ToastUtil.getShortToast(this, result);
        } else {
            list.get(clickPosition).setContent(contnet);
            list.get(clickPosition).setType(type);
            Log.e("MyTag", "修改数据失败");
        }
    }

    @Override
    public void resultDealDisAgreeFail(String result) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(SystemMessageActivity.this, result);
    }

    @Override
    public void resultDealAgreeSuccess(String result) {
        loading.setVisibility(View.GONE);
        int type = list.get(clickPosition).getType();
        String contnet = list.get(clickPosition).getContent();
        list.get(clickPosition).setType(4);
        list.get(clickPosition).setContent("已同意" + list.get(clickPosition).getAdmin_user() + "绑定设备" + list.get(clickPosition).getImei());
        boolean isSuccess = systemMessageUtil.updateSystemMessage(list.get(clickPosition));
        if (isSuccess) {
            systemMessageAdapter.notifyItemChanged(clickPosition);
            ToastUtil.getShortToast(this, result);
        } else {
            list.get(clickPosition).setContent(contnet);
            list.get(clickPosition).setType(type);
            Log.e("MyTag", "修改数据失败");
        }
    }

    @Override
    public void resultDealAgreeFail(String result) {
        loading.setVisibility(View.GONE);
        ToastUtil.getShortToast(this, result);
    }

}
