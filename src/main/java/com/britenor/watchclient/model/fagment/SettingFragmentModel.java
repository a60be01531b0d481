package com.britenor.watchclient.model.fagment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.AppUpdateInfo;
import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SettingFragmentModel {

    /**
     * 获取用户信息
     *
     * @param className     tag
     * @param loginUserName 登录用户名
     * @param myCallBack    callback
     */
    public void getUserInfo(final String className, String loginUserName, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }

        OkHttpUtils.get().url("http://api.example:8000/user/userInfo/?username=" + loginUserName).tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("获取用户信息失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success(JSON.parseObject(response, User.class));
                } else {
                    myCallBack.Fail("获取用户信息失败");
                }
            }
        });
    }

    /**
     * 检查版本更新
     *
     * @param className  tag
     * @param myCallBack callback
     */
    public void getAppUpdateInfo(final String className, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }

        OkHttpUtils.get().url("http://api.example:8000/app/check/").tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("检查更新失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success(JSON.parseObject(response, AppUpdateInfo.class));
                } else {
                    myCallBack.Fail("检查更新失败");
                }
            }
        });
    }
}
