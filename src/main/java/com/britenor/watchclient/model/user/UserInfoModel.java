package com.britenor.watchclient.model.user;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.User;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserInfoModel {

    /**
     * 修改昵称和头像
     *
     * @param className  tag
     * @param username   用户名
     * @param nickname   昵称
     * @param headPath   新头像图片路径, 不改头像时为null
     * @param myCallBack callback, 成功时返回修改后的User
     */
    public void updateUserInfo(final String className, String username, String nickname, String headPath, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if (nickname == null || "".equals(nickname)) {
            myCallBack.Fail("请输入昵称");
            return;
        }

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("username", username)
                .addFormDataPart("nickname", nickname);
        if (headPath != null) {
            File head = new File(headPath);
            body.addFormDataPart("head", head.getName(), RequestBody.create(MediaType.parse("image/*"), head));
        }

        OkHttpUtils.put().url("http://api.example:8000/user/userInfo/").tag(className).requestBody(body.build()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("修改失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success(JSON.parseObject(response, User.class));
                } else {
                    myCallBack.Fail("修改失败");
                }
            }
        });
    }

    /**
     * 退出登录
     *
     * @param className  tag
     * @param username   用户名
     * @param myCallBack callback
     */
    public void logout(final String className, String username, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }

        OkHttpUtils.post().url("http://api.example:8000/user/logout/")
                .addParams("username", username)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("退出登录失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success("已退出登录");
                } else {
                    myCallBack.Fail("退出登录失败");
                }
            }
        });
    }
}
