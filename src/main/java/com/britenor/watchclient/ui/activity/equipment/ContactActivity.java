/*
 * Lists the contacts of the current watch, loaded through ContactPresenter. A load runs in
 * onCreate, on pull-to-refresh, on the state widget's retry and after an editor returns RESULT_OK.
 * Both result callbacks work on the list field the adapter reads: success refills it in place, and
 * failure leaves it as it is and switches the state view. Adding and changing are done by
 * ContactAddActivity and ContactUpdateActivity. Each of them gets the whole current list, because
 * each sends back a complete list; this activity sends nothing itself.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseAdapter;
import com.britenor.watchclient.adapter.equipment.ContactAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.Contact;
import com.britenor.watchclient.presenter.equipment.ContactPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.view.equipment.IContactView;
import com.britenor.watchclient.widgets.DividerItemDecoration;
import com.britenor.watchclient.widgets.MyTitle;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;
import crazyjone.loadinglibrary.View.StatuWidgetSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录 of the watch. "添加" opens ContactAddActivity, a tap on a contact ContactUpdateActivity
 * (change or delete), both with the whole list; the list is loaded again after either.
 */
public class ContactActivity extends BaseMvpActivity<IContactView, ContactPresenter> implements IContactView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loading)
    MKLoader loading;
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    /**
     * Switches the content area between the list, an empty view and a network view whose retry
     * reloads.
     */
    LoadingStateWidget state;
    /**
     * Shared with the adapter; it is only cleared and refilled, never reassigned.
     */
    private List<Contact.DataBean> list = new ArrayList<>();
    private ContactAdapter contactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list page as the alarms.
        setContentView(R.layout.activity_alarm);
        // Binding must follow setContentView, or the bound views below are null.
        ButterKnife.bind(this);
        myTitle.setTitle("通讯录");
        myTitle.setLeftImageVisible();
        myTitle.setRightTextViewVisible();
        myTitle.setRightTextView("添加");
        state = new LoadingStateWidget();
        state.setSetting(new StatuWidgetSetting());
        state.Attach(llContent);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        contactAdapter = new ContactAdapter(this, list);
        recyclerView.setAdapter(contactAdapter);
        setListeners();
        loading.setVisibility(View.VISIBLE);
        // First load; refresh, retry and a return from an editor repeat this same call.
        getPresenter().selectContact(simpleName, MyApplication.currentImei);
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
                Intent intent = new Intent(ContactActivity.this, ContactAddActivity.class);
                // The whole list goes along so the add screen can append the new contact to it.
                intent.putExtra("list", (Serializable) list);
                // Both editors use request code 1; onActivityResult only checks the result code.
                ActivityChangeUtil.startActivityForResult(ContactActivity.this, intent, 1);
            }
        });
        contactAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ContactActivity.this, ContactUpdateActivity.class);
                intent.putExtra("list", (Serializable) list);
                // The position picks the contact in the list that is sent. It matches the tapped
                // row because the adapter reads the same list.
                intent.putExtra("position", position);
                ActivityChangeUtil.startActivityForResult(ContactActivity.this, intent, 1);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPresenter().selectContact(simpleName, MyApplication.currentImei);
            }
        });
        state.setRetryListener(new LoadingStateWidget.RetryListener() {
            @Override
            public void onRetry() {
                getPresenter().selectContact(simpleName, MyApplication.currentImei);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from either editor triggers a reload; other results leave the list as it
        // is.
        if (resultCode == RESULT_OK) {
            loading.setVisibility(View.VISIBLE);
            getPresenter().selectContact(simpleName, MyApplication.currentImei);
        }
    }

    @Override
    public void requestLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void resultSelectContactSuccess(Contact contact) {
        loading.setVisibility(View.GONE);
        // Stops the pull-to-refresh spinner if this load came from a swipe.
        swipeRefreshLayout.setRefreshing(false);
        list.clear();
        // A null data field counts as no contacts and shows the empty state.
        if (contact.getData() != null) {
            list.addAll(contact.getData());
        }
        contactAdapter.notifyDataSetChanged();
        if (list.size() > 0) {
            state.normalState();
        } else {
            state.emptyState();
        }
    }

    @Override
    public void resultSelectContactFail(String result) {
        loading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        // Failure text containing 网络 shows the network view with retry; any other text shows the
        // empty view.
        if (result.contains("网络")) {
            state.networkState();
        } else {
            state.emptyState();
        }
    }

    @Override
    protected ContactPresenter createPresenter() {
        return new ContactPresenter();
    }
}
