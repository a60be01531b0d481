package com.britenor.watchclient.model.user;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class RegistModel {

    /**
     * 获取验证码(注册和找回密码共用)
     *
     * @param className  tag
     * @param phone      手机号
     * @param myCallBack callback
     */
    public void sendCode(final String className, String phone, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(phone)) {
            myCallBack.Fail("请输入手机号");
            return;
        }

        OkHttpUtils.post().url("http://api.example:8000/user/sendCode/")
                .addParams("phone", phone)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("获取验证码失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success("验证码已发送");
                } else {
                    myCallBack.Fail("获取验证码失败");
                }
            }
        });
    }

    /**
     * 注册
     *
     * @param className  tag
     * @param username   手机号
     * @param password   密码
     * @param code       验证码
     * @param myCallBack callback
     */
    public void regist(final String className, String username, String password, String code, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(username)) {
            myCallBack.Fail("请输入手机号");
            return;
        }
        if ("".equals(code)) {
            myCallBack.Fail("请输入验证码");
            return;
        }
        if ("".equals(password)) {
            myCallBack.Fail("请输入密码");
            return;
        }

        OkHttpUtils.post().url("http://api.example:8000/user/register/")
                .addParams("username", username)
                .addParams("password", password)
                .addParams("code", code)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("注册失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success("注册成功");
                } else if (error_no == 13) {
                    myCallBack.Fail("验证码错误");
                } else if (error_no == 10) {
                    myCallBack.Fail("该手机号已注册");
                } else {
                    myCallBack.Fail("注册失败");
                }
            }
        });
    }
}
