/*
 * Reads and changes the current device's work mode. Both methods check connectivity and a
 * non-empty imei before sending a request tagged with className. The reply's error_no then becomes
 * a MyCallBack Success or Fail, with 0 and 4 both treated as success. The query hands back a
 * WorkMode, while the update hands back an Equipment parsed from its reply.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.bean.WorkMode;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.common.MyRequestBody;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设备工作模式管理
 */

public class WorkModeModel {

    /**
     * 查询当前设备工作模式
     * @param className
     * @param currentImei
     * @param myCallBack
     */
    public void selectWorkMode(String className, String currentImei, final MyCallBack myCallBack) {
        // The else-if chain stops at the first failed check, so an offline call never reaches the
        // imei test.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(currentImei)) {
            myCallBack.Fail("请先设置当前设备");
        } else {
            OkHttpUtils
                    .get()
                    .url("http://watch.example:8000/equipmentsetting/workmode/?imei=" + currentImei)
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("查询工作模式失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // error_no 4 is accepted alongside 0, so a reply with code 4 is parsed
                            // and returned as a success.
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0 || error_no == 4) {
                                // A second parse maps the whole reply onto WorkMode, taking imei
                                // and workmode from the reply's top level.
                                WorkMode workMode = JSON.parseObject(response, WorkMode.class);
                                myCallBack.Success(workMode);
                            } else {
                                myCallBack.Fail("查询工作模式失败");
                            }
                        }
                    });
        }
    }

    /**
     * 保存工作模式
     * @param className
     * @param currentImei
     * @param workmode 0正常 1省电 2追踪
     * @param myCallBack
     */
    public void saveWorkMode(String className, String currentImei, int workmode, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(currentImei)) {
            myCallBack.Fail("请先设置当前设备");
        } else {
            // workmode is put in as an Integer, not text; any int is passed through without being
            // checked against 0, 1 and 2.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("imei", currentImei);
            map.put("workmode", workmode);
            OkHttpUtils
                    .put()
                    .url("http://watch.example:8000/equipmentsetting/workmode/")
                    .requestBody(MyRequestBody.buildRequestBody(map))
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the connect-timeout wording is recognised; other errors, such
                            // as a read timeout, get the generic update-failure text.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("修改工作模式失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0 || error_no == 4) {
                                // Unlike the query, a successful update yields an Equipment, so
                                // callers must cast the result to Equipment, not WorkMode.
                                Equipment equipment = JSON.parseObject(response, Equipment.class);
                                myCallBack.Success(equipment);
                            } else {
                                myCallBack.Fail("修改工作模式失败");
                            }
                        }
                    });
        }
    }
}
