/*
 * Reads and saves the alarm list of the current device over HTTP. Both methods first check
 * connectivity and a non-empty imei, and report a failure through MyCallBack without sending
 * anything if either check fails. Otherwise the request is tagged with className and the reply
 * arrives later in a StringCallback. The reply's error_no decides the outcome, and both 0 and 4
 * count as success.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.Alarm;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 闹钟模块
 */
public class AlarmModel {
    //获取闹钟列表
    public void selectAlarm(final String className, String currentImei, final MyCallBack myCallBack){
        // The checks are nested, so each call ends in exactly one outcome: the network failure,
        // the missing-device failure, or the request.
        if (!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
        }else{
            if ("".equals(currentImei)){
                myCallBack.Fail("请先设置当前设备");
            }else{
                // Tagging with className groups requests by their caller, so OkHttpUtils can
                // cancel them together by that tag.
                OkHttpUtils
                        .get()
                        .url("http://watch.example:8000/equipmentsetting/alarm/?imei="+currentImei)
                        .tag(className)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A timeout is recognised by text in the exception's string form.
                                // Any other error, including timeouts worded differently, gets the
                                // generic query-failure message.
                                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                                    myCallBack.Fail("网络连接超时");
                                }else{
                                    myCallBack.Fail("查询闹钟失败");
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // error_no is read from a first parse, and the whole reply is
                                // parsed again into Alarm only when that value is 0 or 4.
                                int error_no = JSON.parseObject(response).getInteger("error_no");
                                if(error_no == 0 || error_no == 4){
                                    Alarm alarm = JSON.parseObject(response,Alarm.class);
                                    myCallBack.Success(alarm);
                                }else{
                                    myCallBack.Fail("查询闹钟失败");
                                }
                            }
                        });
            }
        }
    }

    //保存闹钟列表
    public void saveAlarm(final String className, String currentImei, List<Alarm.DataBean> dataList, final MyCallBack myCallBack){
        if (!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
        }else{
            if ("".equals(currentImei)){
                myCallBack.Fail("请先设置当前设备");
            }else{
                // Each item's imei is overwritten in place with currentImei, so the caller's
                // objects change too. An empty list still sends an empty data array.
                for (int i=0;i < dataList.size(); i++){
                    dataList.get(i).setImei(currentImei);
                }
                String dataStr = JSON.toJSONString(dataList);
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                // The imei goes through JSON.toJSONString so it is quoted and escaped. For imei
                // 123 and an empty list the body is {"imei":"123","data":[]}.
                String jsonStr = "{\"imei\":" + JSON.toJSONString(currentImei) + ",\"data\":" + dataStr + "}";
                RequestBody body = RequestBody.create(mediaType, jsonStr);
                OkHttpUtils
                        .put()
                        .url("http://watch.example:8000/equipmentsetting/alarm/")
                        .requestBody(body)
                        .tag(className)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                                    myCallBack.Fail("网络连接超时");
                                }else{
                                    myCallBack.Fail("设置闹钟失败");
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                int error_no = JSON.parseObject(response).getInteger("error_no");
                                if(error_no == 0 || error_no == 4){
                                    // On success the callback gets a fixed text, not the parsed
                                    // reply.
                                    myCallBack.Success("设置闹钟成功");
                                }else{
                                    myCallBack.Fail("设置闹钟失败");
                                }
                            }
                        });
            }
        }
    }
}
