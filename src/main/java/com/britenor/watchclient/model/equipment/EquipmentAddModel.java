/*
 * Checks and creates a binding between the logged-in user and a watch identified by its IMEI,
 * through two independent HTTP calls that report back only through the supplied MyCallBack. check
 * sends a GET and treats two server codes as success, passing the code back as text so the caller
 * can tell them apart. addEquipment posts the binding and maps each returned code to a message.
 * Both methods fail at once through the callback when the network is down or the IMEI is empty;
 * otherwise the answer arrives later from the HTTP library's callback. Each request is tagged with
 * the caller's class name so it can be cancelled by that tag.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 关于设备绑定,添加
 */

public class EquipmentAddModel {

    /**
     * 检查是否已绑定设备
     */
    public void check(final String className, String imeiCode, String loginName, final MyCallBack myCallBack) {
        // Connectivity is checked first, so an offline device fails with the network message even
        // when the IMEI is also empty, and no request is built.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imeiCode)) {
            myCallBack.Fail("设备序列号不能为空");
        } else {
            // The IMEI and login name are concatenated into the query string as given. Only an
            // empty IMEI is rejected above, so a null one reaches the URL as the text "null".
            OkHttpUtils.get()
                    .url("http://watch.service.example:8000/common/checkImei/?imei=" + imeiCode+"&admin_user="+loginName)
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only a connect timeout is matched, by looking for its exact text in
                            // the exception's string form. Read timeouts and all other errors fall
                            // to the generic failure message.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("检查是否绑定失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply must be a JSON object with an integer error_no; any other
                            // content throws inside this callback and never reaches myCallBack.
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            // Codes 0 and 26 both go to Success as the strings "0" or "26",
                            // leaving the caller to decide what each means. Codes 27 and 3 get
                            // specific failure texts, and every other code gets the generic one.
                            if (error_no == 0) {
                                myCallBack.Success(error_no + "");
                            } else if (error_no == 26) {
                                myCallBack.Success(error_no + "");
                            } else if (error_no == 27) {
                                myCallBack.Fail("您已经绑定该设备，无需再次绑定");
                            } else if (error_no == 3) {
                                myCallBack.Fail("设备尚未注册");
                            } else {
                                myCallBack.Fail("检查是否绑定失败");
                            }
                        }
                    });
        }
    }

    /**
     * @param imeiCode   设备的IMEI码
     * @param loginPhone 用户phone
     */
    public void addEquipment(String className, String imeiCode, String loginPhone, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imeiCode)) {
            myCallBack.Fail("设备IMEI不能为空");
        } else if ("".equals(loginPhone)) {
            myCallBack.Fail("app未登陆");
        } else {
            // The two literals differ, so customer is always the empty string, and it is still
            // sent as a parameter.
            String customer = "standardwatch".equals("partner") ? "partner" : "";
            // Sent as form parameters in a POST body, unlike check, which puts its values in the
            // URL.
            OkHttpUtils.post()
                    .url("http://watch.service.example:8000/common/equipmentUse/")
                    .addParams("imei", imeiCode)
                    .addParams("admin_user", loginPhone)
                    .addParams("customer", customer)
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("绑定设备失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            // Both 0 and 26 reach Success, with different texts. Every other code,
                            // including ones not listed here, ends in Fail.
                            if (error_no == 0) {
                                myCallBack.Success("绑定设备成功");
                            } else if (error_no == 26) {
                                myCallBack.Success("需等待管理员同意");
                            } else if (error_no == 27) {
                                myCallBack.Fail("您已经绑定了该设备,无需再次绑定");
                            } else if (error_no == 6) {
                                myCallBack.Fail("超过最大绑定人数");
                            } else if (error_no == 3) {
                                myCallBack.Fail("设备尚未注册");
                            } else if (error_no == 2) {
                                myCallBack.Fail("发生异常");
                            } else {
                                myCallBack.Fail("绑定设备失败");
                            }
                        }
                    });
        }
    }

}
