/*
 * Sends an administrator's answer to another user's request to bind a device. Both methods check
 * connectivity, then post form parameters to the same endpoint with agree set to 1 or 0. They
 * share one callback builder whose only difference between them is the success text.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * Holds no state; each call builds its own request and callback.
 */
public class BindRequestModel {

    /**
     * 拒绝绑定请求
     *
     * @param className       tag
     * @param loginName       管理员(当前用户)
     * @param ortherLoginName 请求绑定的用户
     * @param myCallBack      callback
     */
    public void dealDisAgree(final String className, String loginName, String ortherLoginName, final MyCallBack myCallBack) {
        // Returns right after the failure, so no request or tag is created while offline.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        // A refusal sends only the two user names and agree=0; imei and relation are sent only
        // when agreeing.
        OkHttpUtils.post().url("http://api.service.example:8000/common/bindRequestDeal/")
                .addParams("admin_user", loginName)
                .addParams("bind_user", ortherLoginName)
                .addParams("agree", "0")
                .tag(className).build().execute(callback("已拒绝对方绑定设备", myCallBack));
    }

    /**
     * 同意绑定请求
     *
     * @param className       tag
     * @param imei            imei
     * @param loginName       管理员(当前用户)
     * @param ortherLoginName 请求绑定的用户
     * @param relation        请求者与孩子的关系
     * @param myCallBack      callback
     */
    public void dealAgree(final String className, String imei, String loginName, String ortherLoginName, String relation, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        OkHttpUtils.post().url("http://api.service.example:8000/common/bindRequestDeal/")
                .addParams("imei", imei)
                .addParams("admin_user", loginName)
                .addParams("bind_user", ortherLoginName)
                .addParams("relation", relation)
                .addParams("agree", "1")
                .tag(className).build().execute(callback("已同意对方绑定设备", myCallBack));
    }

    /**
     * Builds the reply handler. error_no 0 passes on the given success text, 6 reports that the
     * device has reached its limit of bound users, and any other value gives a generic failure. A
     * connect timeout is recognised by the exception text.
     */
    private StringCallback callback(final String success, final MyCallBack myCallBack) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("处理失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success(success);
                } else if (error_no == 6) {
                    myCallBack.Fail("该设备绑定人数已满");
                } else {
                    myCallBack.Fail("处理失败");
                }
            }
        };
    }
}
