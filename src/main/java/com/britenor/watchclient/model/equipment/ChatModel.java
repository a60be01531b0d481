/*
 * Fetches chat data for the watch client over HTTP GET: the family chat group of one device, keyed
 * by IMEI, and the list of devices bound to an admin account. Each method checks connectivity
 * first, then checks its input where it has such a check, and only then sends the request. Every
 * path ends in one call to the shared MyCallBack: Success with a parsed bean, or Fail with a
 * user-facing message. Fail can be called synchronously, before any request exists.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.EquipmentDetial;
import com.britenor.watchclient.bean.WechatGroupInfo;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 获取微聊模块
 */

public class ChatModel {
    //获取群组列表
    public void selectGroup(final String className, String imei, final MyCallBack myCallBack){
        // When the connectivity check fails, no request is built and Fail runs at once on the
        // caller's thread.
        if (!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
        }else{
            // Only the exact empty string is rejected here; any other IMEI is appended to the
            // query string as it is.
            if ("".equals(imei)){
                myCallBack.Fail("请先设置当前设备");
            }else{
                OkHttpUtils
                        .get()
                        .url("http://watch.example:8000/chat/familyGroup/?imei="+imei)
                        .tag(className)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Only an exception whose text contains this connect-timeout
                                // phrase gets the timeout message; every other transport error
                                // gets the generic failure message.
                                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                                    myCallBack.Fail("网络连接超时");
                                }else{
                                    myCallBack.Fail("查询群组列表信息失败");
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The reply must be a JSON object with an integer error_no, which
                                // is unboxed into an int; the text is parsed once to read the code
                                // and again into the bean on success.
                                int error_no = JSON.parseObject(response).getInteger("error_no");
                                // Codes 0 and 4 are both success and deliver a WechatGroupInfo;
                                // every other code is a failure.
                                if(error_no == 0){
                                    WechatGroupInfo wechatGroupInfo = JSON.parseObject(response, WechatGroupInfo.class);
                                    myCallBack.Success(wechatGroupInfo);
                                }else if(error_no == 4){
                                    WechatGroupInfo wechatGroupInfo = JSON.parseObject(response, WechatGroupInfo.class);
                                    myCallBack.Success(wechatGroupInfo);
                                }else{
                                    myCallBack.Fail("查询群组列表信息失败");
                                }
                            }
                        });
            }
        }
    }

    /**
     * Lists devices bound to the admin account loginPhone; unlike selectGroup there is no
     * empty-input check, so an empty phone is still sent.
     */
    public void selectBindEquipment(final String className,String loginPhone,final MyCallBack myCallBack){
        if (!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
        }else{
            OkHttpUtils
                    .get()
                    .url("http://watch.example:8000/equipmentsetting/equipmentInfoList/?admin_user="+loginPhone)
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                                myCallBack.Fail("网络连接超时");
                            }else{
                                myCallBack.Fail("查询聊天列表失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Only error_no 0 counts as success here; unlike selectGroup, code 4
                            // is a failure.
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if(error_no == 0){
                                EquipmentDetial equipmentDetial = JSON.parseObject(response, EquipmentDetial.class);
                                myCallBack.Success(equipmentDetial);
                            }else{
                                myCallBack.Fail("查询聊天列表失败");
                            }
                        }
                    });
        }
    }

}
