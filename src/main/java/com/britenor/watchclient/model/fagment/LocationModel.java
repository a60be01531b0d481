package com.britenor.watchclient.model.fagment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.LocationInfo2;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LocationModel {

    /**
     * 查询设备最后一次上报的位置
     */
    public void getLastAddress(String className, String imei, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
            return;
        }
        OkHttpUtils.get().url("http://watch.service.example:8000/location/lastPosition/?imei=" + imei)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("查询位置失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success(JSON.parseObject(response, LocationInfo2.class));
                } else if (error_no == 5) {
                    myCallBack.Fail("暂无位置信息");
                } else {
                    myCallBack.Fail("查询位置失败");
                }
            }
        });
    }
}
