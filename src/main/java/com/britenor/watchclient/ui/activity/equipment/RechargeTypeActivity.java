/*
 * Lets the user pick one recharge plan from a list loaded by the presenter and pay for it through
 * the WeChat Open SDK. onCreate binds the views, sets the adapter over the shared list field,
 * registers the SDK client and asks the presenter for plans. The presenter answers through the
 * resultGetType callbacks, which fill the list and preselect the first row. The checked row's
 * index is kept in position, and the pay button sends that row's price and minutes to the
 * presenter. A successful pay result hands the returned sign, prepay id, nonce and timestamp to
 * toWXPay, which builds and sends the payment request on a new thread.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.equipment.RechargeTypeAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.RechargeTypeBean;
import com.britenor.watchclient.bean.WXBean;
import com.britenor.watchclient.presenter.equipment.RechargeTypePresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.view.equipment.IRechargeTypeView;
import com.britenor.watchclient.widgets.MyTitle;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tuyenmonkey.mkloader.MKLoader;

import crazyjone.loadinglibrary.View.LoadingStateWidget;
import crazyjone.loadinglibrary.View.StatuWidgetSetting;

import java.util.ArrayList;
import java.util.List;

public class RechargeTypeActivity extends BaseMvpActivity<IRechargeTypeView, RechargeTypePresenter> implements IRechargeTypeView {
    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.loading)
    MKLoader loading;


    /**
     * The same instance is handed to the adapter, so every change made here is followed by
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    List<RechargeTypeBean.DataBean> list = new ArrayList<>();
    RechargeTypeAdapter rechargeTypeAdapter;
    private IWXAPI iwxapi;
    /**
     * Index into list of the plan to pay for. It starts at 0 to match the first row that
     * resultGetTypeSuccess checks, and only the adapter's checkbox callback changes it.
     */
    private int position = 0;
    /**
     * Loading-state overlay attached to llContent, switched to its empty or network view when
     * plans can't be shown.
     */
    LoadingStateWidget state;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_type);
        // Binding must come before any use of the annotated fields, which stay null until this
        // call.
        ButterKnife.bind(this);
        myTitle.setTitle("选择套餐");
        myTitle.setLeftImageVisible();
        swipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        state = new LoadingStateWidget();
        state.setSetting(new StatuWidgetSetting());
        state.Attach(llContent);
        // The adapter is created before setListeners, which registers the checkbox callback on it.
        rechargeTypeAdapter = new RechargeTypeAdapter(this, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rechargeTypeAdapter);
        // The SDK client is created and registered here so toWXPay can send requests later.
        iwxapi = WXAPIFactory.createWXAPI(this, null);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        setListeners();
        getType();
    }

    @Override
    protected RechargeTypePresenter createPresenter() {
        return new RechargeTypePresenter();
    }

    @Override
    public void requestLoading() {

    }

    private void getType() {
        // The indicator is cleared again by either resultGetType callback.
        swipeRefreshLayout.setRefreshing(true);
        getPresenter().getType(simpleName);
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

        // Keeps one plan checked: the first checked row is cleared and the tapped row is toggled.
        // With rows A (checked), B, C, tapping C leaves only C checked. Tapping A clears A and
        // then toggles it back, so A stays checked. If no row is checked, the flags are left alone
        // but position still moves.
        rechargeTypeAdapter.setOnMyCheckBoxChanageListener(new RechargeTypeAdapter.MyCheckBoxClickLisrener() {
            @Override
            public void OnCheckedChangeListener(int checkPositon) {
                position = checkPositon;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isChcek()) {
                        list.get(i).setChcek(false);
                        list.get(checkPositon).setChcek(!list.get(checkPositon).isChcek());
                        break;
                    }
                }
                // The refresh is skipped only when the list is idle and also in the middle of a
                // layout pass. In every other state it runs.
                if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE || !recyclerView.isComputingLayout()) {
                    rechargeTypeAdapter.notifyDataSetChanged();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only hides the indicator; this handler sends no new request for
                // plans.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        // Does nothing until a loaded list holds the checked position.
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position >= list.size()) {
                    return;
                }
                // Appending an empty string turns the price and minutes into the text form that
                // payMoney takes.
                String money = list.get(position).getPrice() + "";
                String minutes = list.get(position).getMinutes() + "";
                loading.setVisibility(View.VISIBLE);
                getPresenter().payMoney(simpleName, money, MyApplication.currentImei,
                        MyApplication.loginUserName, minutes);
            }
        });
    }

    @Override
    public void resultGetTypeSuccess(RechargeTypeBean rechargeTypeBean) {
        swipeRefreshLayout.setRefreshing(false);
        // Null, missing or empty data shows the empty state and keeps any earlier rows.
        if (rechargeTypeBean != null && rechargeTypeBean.getData() != null && rechargeTypeBean.getData().size() > 0) {
            list.clear();
            list.addAll(rechargeTypeBean.getData());
            // Preselects the first plan so the pay button has a checked row before any tap.
            list.get(0).setChcek(true);
            rechargeTypeAdapter.notifyDataSetChanged();
        } else {
            state.emptyState();
        }
    }

    @Override
    public void resultGetTypeFail(String result) {
        swipeRefreshLayout.setRefreshing(false);
        // A failure message containing the timeout text shows the network view. Any other message
        // falls back to the empty view.
        if (result.contains("网络连接超时")) {
            state.networkState();
        } else {
            state.emptyState();
        }
    }

    @Override
    public void resultPayMoneySuccess(WXBean wxBean) {
        loading.setVisibility(View.GONE);
        if (wxBean != null && wxBean.getData() != null) {
            // Only these four values come from the server; toWXPay fills in the rest of the
            // request.
            toWXPay(wxBean.getData().getSign(), wxBean.getData().getPrepayid(), wxBean.getData().getNoncestr(), wxBean.getData().getTimestamp());
        } else {
            SnackbarUtils.Long(myTitle, "支付失败")
                    .backColor(getResources().getColor(R.color.colorPrimary))
                    .show();
        }
    }

    @Override
    public void resultPayMoneyFail(String result) {
        loading.setVisibility(View.GONE);
        SnackbarUtils.Long(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reads position and list when it is tapped, so it pays for
                        // whichever plan is checked at that moment.
                        String money = list.get(position).getPrice() + "";
                        String minutes = list.get(position).getMinutes() + "";
                        loading.setVisibility(View.VISIBLE);
                        getPresenter().payMoney(simpleName, money, MyApplication.currentImei,
                                MyApplication.loginUserName, minutes);
                    }
                }).show();
    }

    /**
     * Builds the payment request from the server-signed fields plus fixed app and partner ids and
     * a fixed package value, then sends it from a newly started thread.
     */
    private void toWXPay(final String sign, final String prepay_id, final String nonce_str, final String timeStamp) {
        Runnable payRunnable = new Runnable() {  //这里注意要放在子线程
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = "YOUR_WX_APP_ID";
                request.partnerId = "YOUR_WX_PARTNER_ID";
                request.prepayId = prepay_id;
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonce_str;
                request.timeStamp = timeStamp;
                request.sign = sign;
                // A false result from sendReq means the request was not sent. The snackbar then
                // prompts the user to check the WeChat install, and its action only dismisses it.
                if (!iwxapi.sendReq(request)) {
                    SnackbarUtils.Short(myTitle, "请检查是否安装微信")
                            .backColor(getResources().getColor(R.color.colorPrimary))
                            .setAction("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    SnackbarUtils.dismiss();
                                }
                            })
                            .show();
                }
            }

        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
