package com.britenor.watchclient.model.user;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ResetPwdModel {

    /**
     * 用验证码重置密码
     *
     * @param className  tag
     * @param username   手机号
     * @param password   新密码
     * @param code       验证码
     * @param myCallBack callback
     */
    public void resetPwd(final String className, String username, String password, String code, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(code)) {
            myCallBack.Fail("请输入验证码");
            return;
        }
        if ("".equals(password)) {
            myCallBack.Fail("请输入新密码");
            return;
        }

        OkHttpUtils.post().url("http://api.example:8000/user/resetPassword/")
                .addParams("username", username)
                .addParams("password", password)
                .addParams("code", code)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("重置密码失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success("密码重置成功,请重新登录");
                } else if (error_no == 13) {
                    myCallBack.Fail("验证码错误");
                } else if (error_no == 11) {
                    myCallBack.Fail("账号不存在");
                } else {
                    myCallBack.Fail("重置密码失败");
                }
            }
        });
    }
}
