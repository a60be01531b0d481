/*
 * Reads and saves a device's four on/off convenience settings for stranger calls, power-off,
 * auto-answer and power saving, answering through a MyCallBack. Both methods fail at once when
 * there is no network or the imei is empty. Reading uses a GET and parses the reply into a
 * UserSetting. Saving sends all four flags in a PUT and parses a successful reply into an
 * Equipment. Status comes from the integer error_no field of each reply.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.bean.UserSetting;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.common.MyRequestBody;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设备贴心功能管理
 */

public class UserSettingModel {

    /**
     * 查询当前设备贴心设置信息
     * @param className
     * @param currentImei
     * @param myCallBack
     */
    public void selectUserSetting(String className, String currentImei, final MyCallBack myCallBack) {
        // With no network, Fail is called at once and no request is built.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(currentImei)){
            // Only an empty string is rejected; a null imei reaches the request.
            myCallBack.Fail("请先设置当前设备");
        } else {
            // GET with the imei in the query string; the tag is the caller's class name, so
            // requests can be grouped or cancelled by it.
            OkHttpUtils
                    .get()
                    .url("http://api.example:8000/equipmentsetting/goodsetting/?imei=" + currentImei)
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only a connect timeout matches this text in e.toString(); all other
                            // errors give the generic message.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("查询贴心设置失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The code is read first; only code 0 leads to parsing the body as a
                            // UserSetting.
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0) {
                                UserSetting userSettingBean= JSON.parseObject(response,UserSetting.class);
                                myCallBack.Success(userSettingBean);
                            } else {
                                myCallBack.Fail("查询贴心设置失败");
                            }
                        }
                    });
        }
    }

    /**
     * 保存用户设置
     *
     * @param className
     * @param currentImei
     * @param isStrangerCall
     * @param isNopoweroff
     * @param isAutoanswer
     * @param isSavepower
     * @param myCallBack
     */
    public void saveUserSetting(String className,String currentImei, boolean isStrangerCall,
                                boolean isNopoweroff, boolean isAutoanswer, boolean isSavepower, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(currentImei)){
            myCallBack.Fail("请先设置当前设备");
        } else {
            // All four flags are always sent together with the imei, so a save replaces every
            // setting at once; HashMap keeps no key order.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("imei", currentImei);
            map.put("strangercall", isStrangerCall);
            map.put("nopoweroff", isNopoweroff);
            map.put("autoanswer", isAutoanswer);
            map.put("savepower", isSavepower);
            // PUT, with the body built from the map by MyRequestBody.
            OkHttpUtils
                    .put()
                    .url("http://api.example:8000/equipmentsetting/goodsetting/")
                    .requestBody(MyRequestBody.buildRequestBody(map))
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("设置失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            // Codes 0 and 4 are both treated as success, and in both cases the
                            // reply is parsed as an Equipment for the caller.
                            if (error_no == 0 || error_no == 4) {
                                Equipment equipment = JSON.parseObject(response, Equipment.class);
                                myCallBack.Success(equipment);
                            } else {
                                // Any other code, including one missing from the reply's fields
                                // that were read, ends in a generic failure.
                                myCallBack.Fail("设置失败");
                            }
                        }
                    });
        }
    }
}
