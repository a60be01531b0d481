package com.britenor.watchclient.model.user;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MainActivityModel {

    /**
     * 远程关机
     */
    public void remotePoweroff(String className, String imei, String loginUserName, MyCallBack myCallBack) {
        command(className, "remotePoweroff", imei, loginUserName, "远程关机", myCallBack);
    }

    /**
     * 静默拨打(手表静默回拨,可监听周围声音)
     */
    public void silenceCall(String className, String imei, String loginUserName, MyCallBack myCallBack) {
        command(className, "silenceCall", imei, loginUserName, "静默拨打", myCallBack);
    }

    /**
     * 找手表(手表响铃)
     */
    public void findWatch(String className, String imei, String loginUserName, MyCallBack myCallBack) {
        command(className, "findWatch", imei, loginUserName, "找手表", myCallBack);
    }

    /**
     * 向手表发送一条指令, name 为指令的中文名, 用于提示
     */
    private void command(String className, String path, String imei, String loginUserName, final String name, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
            return;
        }

        OkHttpUtils.post().url("http://api.example:8000/commander/" + path + "/")
                .addParams("imei", imei)
                .addParams("admin_user", loginUserName)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail(name + "失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success(name + "指令已发送");
                } else if (error_no == 4) {
                    myCallBack.Fail("设备不在线");
                } else {
                    myCallBack.Fail(name + "失败");
                }
            }
        });
    }
}
