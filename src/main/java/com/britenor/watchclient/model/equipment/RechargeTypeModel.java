/*
 * Wraps the server calls for buying call minutes: fetching the price packages, creating a payment
 * order and asking whether an order was paid. Each public method first checks connectivity and,
 * where a device is involved, that its imei is not empty. It then sends one asynchronous request
 * through OkHttpUtils tagged with reqTag and reports only through the given MyCallBack, never by
 * return value. The trade number that the supplier-aware payMoney puts into its PayOrderInfoBean
 * is what queryPaidResult takes, so an order is created first and queried afterwards.
 */
package com.britenor.watchclient.model.equipment;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.bean.PayOrderInfoBean;
import com.britenor.watchclient.bean.RechargeTypeBean;
import com.britenor.watchclient.bean.WXBean;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.common.PaySupplierEnum;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Holds no fields, so one instance can serve several requests at once; each request carries the
 * caller's reqTag as its OkHttp tag.
 */
public class RechargeTypeModel {


    /**
     * 获取充值列表
     */
    public void getRechargeType(String reqTag, final MyCallBack myCallBack) {
        // Fails fast with a message and returns before any request is built, so nothing is sent
        // while offline.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        OkHttpUtils
                .get()
                .url("http://api.service.example:8000/chat/videochatprice/")
                .tag(reqTag)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only a connect timeout is told apart, by matching the exception's text;
                        // read timeouts and every other error get the generic package-query
                        // failure message.
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                            myCallBack.Fail("网络连接超时");
                        } else {
                            myCallBack.Fail("查询价格套餐失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // getInteger gives an Integer that is unboxed into int, so a body without
                        // error_no throws here instead of reaching either branch; only 0 counts as
                        // success, and the whole body is then parsed a second time into
                        // RechargeTypeBean.
                        int error_no = jsonObject.getInteger("error_no");
                        if (error_no == 0) {
                            RechargeTypeBean rechargeTypeBean = JSON.parseObject(response, RechargeTypeBean.class);
                            myCallBack.Success(rechargeTypeBean);
                        } else {
                            myCallBack.Fail("查询价格套餐失败");
                        }
                    }
                });

    }

    /**
     * 微信支付
     */
    public void payMoney(String reqTag, String total_fee, String imei, String username, String amount, final MyCallBack myCallBack) {
        // This overload always posts to the wxpay unified-order path and sends no subject or
        // supplier; the PayInfomation overload adds both and also extracts the trade number.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        // Only an empty imei is rejected; "".equals(null) is false, so a null imei gets past this
        // check.
        if ("".equals(imei)) {
            myCallBack.Fail("请设置当前设备");
            return;
        }

        OkHttpUtils
                .post()
                .url("http://api.service.example:8000/wxpay/nifiedpay/")
                .addParams("total_fee",total_fee)
                .addParams("imei",imei)
                .addParams("username",username)
                .addParams("minutes",amount)
                .tag(reqTag)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                            myCallBack.Fail("网络连接超时");
                        } else {
                            myCallBack.Fail("预订单失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        int error_no = jsonObject.getInteger("error_no");
                        if (error_no == 0) {
                            // On error_no 0 the whole body is mapped to WXBean and handed over;
                            // any other code gives the pre-order failure message.
                            WXBean wxBean = JSON.parseObject(response, WXBean.class);
                            myCallBack.Success(wxBean);
                        } else {
                            myCallBack.Fail("预订单失败");
                        }
                    }
                });
    }

    /**
     * 支付，根据不同支付商返回订单信息
     */
    public void payMoney(String reqTag, @NonNull PayInfomation pmt, @NonNull final MyCallBack myCallBack) {
        // pmt.supplier must be set: it picks the path below, and its getAsciiNameTag() is read for
        // the form, which throws on null.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(pmt.imei)) {
            myCallBack.Fail("请设置当前设备");
            return;
        }

        String payPath = "";
        // WXPAY goes to the wxpay unified-order path and every other supplier to the shared /pay/
        // path; the form fields are the same for both, including the supplier tag.
        if (pmt.supplier == PaySupplierEnum.WXPAY) {
            payPath = "/wxpay/nifiedpay/";
        } else {
            payPath = "/pay/";
        }

        OkHttpUtils
                .post()
                .url("http://api.service.example:8000" + payPath)
                .addParams("total_fee", pmt.money)
                .addParams("imei", pmt.imei)
                .addParams("username", pmt.username)
                .addParams("minutes", pmt.minutes)
                .addParams("subject", pmt.subject) //订单描述
                .addParams("supplier", pmt.supplier.getAsciiNameTag())
                .tag(reqTag).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                            myCallBack.Fail("网络连接超时");
                        } else {
                            myCallBack.Fail("预订单失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        int error_no = jsonObject.getInteger("error_no");
                        if (error_no == 0) {
                            PayOrderInfoBean payOrderInfo = new PayOrderInfoBean();
                            // tradeNo stays null when the response has no data object, so a
                            // successful result can carry a null trade number, while
                            // queryPaidResult declares its tradeNo @NonNull.
                            String tradeNo = null;
                            JSONObject subJson = jsonObject.getJSONObject("data");
                            if (null != subJson) {
                                tradeNo = subJson.getString("out_trade_no");
                            }
                            // The full body is mapped to WXBean for every supplier and packed with
                            // the supplier and trade number into one PayOrderInfoBean.
                            WXBean wxBean = JSON.parseObject(response, WXBean.class);
                            payOrderInfo.setSupplier(pmt.supplier);
                            payOrderInfo.setTradeNo(tradeNo);
                            payOrderInfo.setWxBean(wxBean);
                            myCallBack.Success(payOrderInfo);
                        } else {
                            myCallBack.Fail("预订单失败");
                        }
                    }
                });
    }

    /**
     * Asks the server for one order's outcome, passing tradeNo and deviceid in the query string;
     * e.g. tradeNo T1 and deviceid D1 give ?out_trade_no=T1&imei=D1 after the payresult path.
     */
    public void queryPaidResult(String reqTag,
                                @NonNull String deviceid,
                                @NonNull String tradeNo,
                                @NonNull final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(deviceid)) {
            myCallBack.Fail("请设置当前设备");
            return;
        }

        String payUrl = "http://api.service.example:8000/wxpay/payresult/"
                        + String.format("?out_trade_no=%s&imei=%s", tradeNo, deviceid);

        OkHttpUtils
                .get()
                .url(payUrl)
                .tag(reqTag)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                            myCallBack.Fail("网络连接超时");
                        } else {
                            // Network errors here reuse the pre-order failure text, so by message
                            // alone a caller cannot tell a failed query from a failed order.
                            myCallBack.Fail("预订单失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        // This endpoint is judged by orderresult, not error_no: only 1 reports
                        // success, any other value reports a payment failure, and a missing field
                        // throws on unboxing.
                        int result = jsonObject.getInteger("orderresult");
                        if (result == 1) {
                            myCallBack.Success("支付成功");
                        } else {
                            myCallBack.Fail("支付失败");
                        }
                    }
                });
    }

    /**
     * Plain holder filled by the caller for the supplier-aware payMoney; as a non-static inner
     * class it needs an enclosing instance, e.g. model.new PayInfomation().
     */
    public class PayInfomation {
        public String imei;
        /**
         * minutes and money are sent under the form keys minutes and total_fee.
         */
        public String minutes;
        public String money;
        public String subject;
        /**
         * Chooses the request path and is copied into the resulting PayOrderInfoBean.
         */
        public PaySupplierEnum supplier;
        public String username;
    }
}
