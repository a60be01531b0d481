/*
 * Confirms a purchase and starts the payment. The product name, price in cents and minutes come
 * from the launch extras, and the user picks one payment supplier from a single-choice list. The
 * pay button asks the presenter to create a server order, and the returned data launches WeChat
 * Pay or Alipay. The Alipay result comes back through PayHandler as a toast. When an intent
 * carrying "from-pay-page" is delivered, onResume queries the paid result with the saved trade
 * number and moves on to VideoChargePreviewActivity. mList and mSelectedIndex are shared by the
 * adapter, the pay button and both order callbacks.
 */
package com.britenor.watchclient.ui.activity.equipment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.britenor.watchclient.R;
import com.britenor.watchclient.adapter.base.BaseViewHolder;
import com.britenor.watchclient.adapter.base.SimpleAdapter;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.PayOrderInfoBean;
import com.britenor.watchclient.presenter.equipment.PayConfirmPresenter;
import com.britenor.watchclient.ui.activity.base.BaseMvpActivity;
import com.britenor.watchclient.util.SnackbarUtils;
import com.britenor.watchclient.util.ToastUtil;
import com.britenor.watchclient.util.common.PaySupplierEnum;
import com.britenor.watchclient.view.equipment.IPayConfirm;
import com.britenor.watchclient.widgets.MyTitle;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tuyenmonkey.mkloader.MKLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayConfirmActivity extends BaseMvpActivity<IPayConfirm, PayConfirmPresenter> implements IPayConfirm {

    @BindView(R.id.myTitle)
    MyTitle myTitle;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.loading)
    MKLoader mLoadingView;
    @BindView(R.id.tv_goods_details)
    TextView mTvGoodsDetails;
    @BindView(R.id.tv_pay_values)
    TextView mTvPayValues;
    @BindView(R.id.btn_charge_now)
    Button btnPay;

    private IWXAPI iwxapi;// IWXAPI是第三方app和微信通信的openapi接口

    /**
     * Holds one item per PaySupplierEnum value in declaration order; the adapter shows this same
     * list, so row positions equal indices here.
     */
    private List<PaySupplierItem> mList = new ArrayList<>();
    private PaySupplierAdapter mListAdapter;
    /**
     * Index into mList of the chosen supplier, starting at the first enum value; only a pressed
     * checkbox changes it.
     */
    private int mSelectedIndex = 0;

    private String goodsTitle = "<加载商品信息失败>";
    /**
     * Price in hundredths of the currency unit; 1999 is shown as ￥19.99 and sent to the server as
     * "1999".
     */
    private int goodsPrice = 0;
    private int goodsMinutes = 0;
    // The last order's trade number, for the result query when the pay page returns.
    private String mTradeNo = "";

    /**
     * Built while the activity is constructed on the main thread, so its messages are handled
     * there even though Alipay answers from a worker thread.
     */
    private PayHandler mHandler = new PayHandler(MyApplication.context);  // 处理支付宝支付回调信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_confirm_layout);
        ButterKnife.bind(this);

        myTitle.setTitle("支付订单");
        myTitle.setLeftImageVisible();

        // Pull-to-refresh is disabled, and its listener only clears the spinner.
        mSwipeRefreshLayout.setEnabled(false);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            goodsTitle = bundle.getString("name");
            goodsPrice = bundle.getInt("price", 0);
            // Missing price or minutes extras fall back to 0.
            goodsMinutes = bundle.getInt("minutes", 0);
        }

        mTvGoodsDetails.setText("订单详情： " + goodsTitle);
        // Whole amounts drop the decimals: 2000 shows "￥20", 2005 shows "￥20.05", and 5 shows
        // "￥0.05".
        if ((goodsPrice % 100) == 0) {
            mTvPayValues.setText(String.format("订单金额： ￥%d", goodsPrice / 100));
        } else {
            mTvPayValues.setText(String.format("订单金额： ￥%d.%02d", goodsPrice / 100, goodsPrice % 100));
        }

        initPaySuppliers();
        // Created after initPaySuppliers so the list it wraps is already filled.
        mListAdapter = new PaySupplierAdapter(getApplicationContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mListAdapter);

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");//第一参数为上下文，第二参数为您注册的app id
        iwxapi.registerApp("YOUR_WX_APP_ID");//到微信注册您的app id

        setListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent in onResume would still return the first launch intent and
        // never see the "from-pay-page" flag.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        if (getIntent().getBooleanExtra("from-pay-page", false)) {
            // Uses the trade number saved by the last resultPayMoneySuccess on this instance; it
            // is still empty if no order was created.
            getPresenter().queryPayMoneyResult(simpleName, MyApplication.currentImei, mTradeNo);

            Intent intent = new Intent(this, VideoChargePreviewActivity.class);
            intent.putExtra("from-order-confirm-page", true);
            startActivity(intent);
            finish();
        }
        super.onResume();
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

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loader is shown here and hidden by either order callback.
                if (mSelectedIndex >= 0 && mList.size() > 0) {
                    mLoadingView.setVisibility(View.VISIBLE);
                    generateServerOrder();
                }
            }
        });
    }

    private void initPaySuppliers() {
        for (PaySupplierEnum psEnum : PaySupplierEnum.values()) {
            PaySupplierItem item = new PaySupplierItem(psEnum);
            // Only the WeChat supplier carries the recommend badge.
            if (psEnum == PaySupplierEnum.WXPAY) {
                item.recommend = true;
            }
            mList.add(item);
        }
    }

    private void generateServerOrder() {
        // The amount and minutes go as decimal strings, together with the supplier of the selected
        // row.
        getPresenter().payMoney(simpleName, Integer.toString(goodsPrice),
                MyApplication.currentImei, MyApplication.loginUserName, Integer.toString(goodsMinutes), goodsTitle, mList.get(mSelectedIndex).supplier);
    }

    /**
     * 微信支付
     */
    private void calloutWxPay(final String sign, final String prepay_id, final String nonce_str, final String timeStamp) {

        // Runs on a new thread; when checkArgs rejects the request nothing happens, and when
        // sendReq returns false a snackbar asks the user to check that WeChat is installed.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayReq request = new PayReq();
                request.appId = "YOUR_WX_APP_ID";
                request.partnerId = "YOUR_WX_PARTNER_ID";
                request.prepayId = prepay_id;
                // Fixed package value that the WeChat SDK expects for app payments.
                request.packageValue = "Sign=WXPay";
                request.nonceStr = nonce_str;
                request.timeStamp = timeStamp;
                request.sign = sign;
                if (request.checkArgs()) {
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
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付
     */
    private void calloutAliPay(@NonNull final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayConfirmActivity.this);
                // payV2 blocks until the Alipay page returns, which is why it runs on its own
                // thread; the result map is posted with the code 256 that PayHandler checks.
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 256;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在新线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected PayConfirmPresenter createPresenter() {
        return new PayConfirmPresenter();
    }

    @Override
    public void resultPayMoneySuccess(PayOrderInfoBean payOrderInfo) {
        mLoadingView.setVisibility(View.GONE);
        // The WeChat data must be present for either supplier; otherwise only a failure snackbar
        // is shown.
        if (payOrderInfo != null && payOrderInfo.getWxBean().getData() != null) {
            mTradeNo = payOrderInfo.getTradeNo();
            // WXPAY is launched with WeChat, any other supplier with Alipay.
            if (mList.get(mSelectedIndex).supplier == PaySupplierEnum.WXPAY) {
                calloutWxPay(payOrderInfo.getWxBean().getData().getSign(), payOrderInfo.getWxBean().getData().getPrepayid(),
                        payOrderInfo.getWxBean().getData().getNoncestr(), payOrderInfo.getWxBean().getData().getTimestamp());

            } else {
                // The trade number from the server is passed as the Alipay order string.
                calloutAliPay(payOrderInfo.getTradeNo());
            }

        } else {
            SnackbarUtils.Long(myTitle, "支付失败")
                    .backColor(getResources().getColor(R.color.colorPrimary))
                    .show();
        }
    }

    @Override
    public void resultPayMoneyFail(String result) {
        mLoadingView.setVisibility(View.GONE);

        SnackbarUtils.Long(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry repeats the same guarded order creation as the pay button.
                        if (mSelectedIndex >= 0 && mList.size() > 0) {
                            mLoadingView.setVisibility(View.VISIBLE);
                            generateServerOrder();
                        }
                    }
                })
                .show();
    }

    @Override
    public void resultQueryPaidSuccess(String result) {
        SnackbarUtils.Long(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
        // The screen finishes right after the snackbar is shown.
        finish();
    }

    @Override
    public void resultQueryPaidFail(String result) {
        SnackbarUtils.Long(myTitle, result)
                .backColor(getResources().getColor(R.color.colorPrimary))
                .setAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .show();
        finish();
    }

    /**
     * @ClassName: PaySupplierItem
     * @Description: 支付方式的简单包装类
     */
    private class PaySupplierItem {
        private PaySupplierEnum supplier;

        private boolean recommend = false;
        private CheckBox checkBox = null;

        private PaySupplierItem(PaySupplierEnum psEnum) {
            supplier = psEnum;
        }
    }

    /**
     * @ClassName: PaySupplierAdapter
     * @Description: 支付方式列表适配器
     */
    private class PaySupplierAdapter extends SimpleAdapter<PaySupplierItem> {
        private PaySupplierAdapter(Context context) {
            // Wraps mList itself, so notifyDataSetChanged redraws every row from the current
            // mSelectedIndex.
            super(context, R.layout.pay_suppliers_item_layout, mList);
        }

        @Override
        protected void convert(BaseViewHolder helper, PaySupplierItem item, final int position) {
            helper.getImageView(R.id.logo).setImageResource(item.supplier.getLogo());
            helper.getTextView(R.id.main).setText(item.supplier.getName());
            if (item.recommend) {
                helper.getImageView(R.id.flag).setImageResource(R.drawable.recommend);
            } else {
                helper.getImageView(R.id.flag).setVisibility(View.GONE);
            }
            helper.getTextView(R.id.sub).setText(item.supplier.getSlogan());
            CheckBox cb = helper.getView(R.id.check); //防止CheckBox全被选中
            // The checked state comes from mSelectedIndex on every bind, so recycled rows never
            // keep an old check.
            cb.setChecked(mSelectedIndex == position);

            cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only changes made by the user's touch are handled; calls to setChecked
                    // during binding are ignored.
                    if (buttonView.isPressed()) {
                        if (isChecked && mSelectedIndex != position) {
                            // With rows 0 and 1 and 0 selected, tapping 1 sets the index to 1, and
                            // the redraw unchecks row 0.
                            mSelectedIndex = position;
                            mListAdapter.notifyDataSetChanged();
                        } else if (!isChecked && mSelectedIndex == position) {
                            // Unchecking the selected row just redraws it as checked, so one
                            // supplier always stays selected.
                            mListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * @ClassName: PayHandler
     * @Description: 支付宝支付的回调消息处理
     */
    private static class PayHandler extends Handler {
        private WeakReference<Context> hCntxRef = null;

        private PayHandler(Context context) {
            hCntxRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context cntx = hCntxRef.get();
            // Ignores the message when the weakly held context is gone or the code is not the
            // Alipay one.
            if (null == cntx || msg.what != 256) {
                return;
            }
            // Alipay answers resultStatus 9000 for a paid order.
            ToastUtil.getShortToast(cntx, "9000".equals(((Map<?, ?>) msg.obj).get("resultStatus")) ? "支付成功" : "支付失败");
        }
    }


}
