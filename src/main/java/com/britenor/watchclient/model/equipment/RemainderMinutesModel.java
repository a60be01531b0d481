/*
 * Asks the server how many minutes a device still has, by imei, and passes the count to the
 * callback as an Integer. The network and empty-imei checks fail with a message before any request
 * is sent.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.bean.RemainderMinutes;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RemainderMinutesModel {


    /**
     * 获取剩余分钟数
     */
    public void getRemainderMinutes(String reqTag, String imei, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
            return;
        }
        OkHttpUtils
                .get()
                .url("http://api.service.example:8000/chat/videochatminutes/" + "?imei=" + imei)
                .tag(reqTag)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                            myCallBack.Fail("网络连接超时");
                        } else {
                            myCallBack.Fail("查询剩余分钟数失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        int error_no = jsonObject.getInteger("error_no");
                        // Only error_no 0 is success; the count is read from data.canuse_minutes
                        // and unboxed to int, so an absent data object throws instead of reaching
                        // the callback.
                        if (error_no == 0) {
                            RemainderMinutes remainderMinutes = JSON.parseObject(response, RemainderMinutes.class);
                            int minutes = remainderMinutes.getData().getCanuse_minutes();
                            myCallBack.Success(minutes);
                        } else {
                            myCallBack.Fail("查询剩余分钟数失败");
                        }
                    }
                });

    }
}
