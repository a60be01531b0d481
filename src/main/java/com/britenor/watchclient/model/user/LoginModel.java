package com.britenor.watchclient.model.user;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class LoginModel {

    /**
     * 登录
     *
     * @param className  tag
     * @param username   用户名
     * @param password   密码
     * @param myCallBack callback
     */
    public void login(final String className, String username, String password, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(username)) {
            myCallBack.Fail("请输入用户名");
            return;
        }
        if ("".equals(password)) {
            myCallBack.Fail("请输入密码");
            return;
        }

        OkHttpUtils.post().url("http://api.example:8000/user/login/")
                .addParams("username", username)
                .addParams("password", password)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("登录失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success(JSON.parseObject(response, User.class));
                } else {
                    myCallBack.Fail("用户名或密码错误");
                }
            }
        });
    }
}
