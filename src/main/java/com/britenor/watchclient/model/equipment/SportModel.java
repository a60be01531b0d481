/*
 * Sends device-activity and precise-positioning requests for one device, identified by its imei,
 * and reports each outcome through a MyCallBack. Each method checks connectivity and the imei
 * before building an OkHttpUtils request tagged with the caller's name. The response is read in
 * two steps: first the integer error_no field, then, where needed, the whole body. Every path ends
 * in exactly one Success or Fail call, either at once when a check fails or later from the request
 * callback.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.SportBean;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 查询当前设备运动情况及精确位置
 */

public class SportModel {

    /**
     * 查询当前设备运动情况
     * @param simpleName
     * @param imei
     * @param myCallBack
     */
    public void getSoprtInfo(String simpleName, String imei, final MyCallBack myCallBack) {
        // The connectivity check runs first, so with no network Fail is called at once and no
        // request is built.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imei)){
            // Only an empty string is rejected here; a null imei passes this check.
            myCallBack.Fail("请先设置当前设备");
        } else {
            // GET with the imei in the query string; the tag is the caller's name, the key
            // OkHttpUtils uses to group and cancel requests.
            OkHttpUtils
                    .get()
                    .url("http://api.example:8000/equipmentsetting/sportInfo/?imei="+imei)
                    .tag(simpleName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // e.toString() is the exception class name plus its message, so only a
                            // connect timeout, for example "java.net.SocketTimeoutException:
                            // connect timed out", matches; a read timeout falls to the generic
                            // message.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("查询设备运动情况失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // Reads only the status code first so that the full bean is parsed
                            // only on success.
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0) {
                                // The same response text is parsed a second time, now into
                                // SportBean, which is handed to the caller.
                                SportBean sportBean = JSON.parseObject(response, SportBean.class);
                                myCallBack.Success(sportBean);
                            } else if (error_no == 1) {
                                // Code 1 gets its own message; every other nonzero code gets the
                                // generic failure text.
                                myCallBack.Fail("参数错误");
                            }else {
                                myCallBack.Fail("查询设备运动情况失败");
                            }
                        }
                    });
        }
    }

    /**
     * 查询终端设备的精确位置
     * @param simpleName
     * @param currentImei
     * @param myCallBack
     */
    public void getAccurateAddress(String simpleName, String currentImei, final MyCallBack myCallBack){
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(currentImei)){
            myCallBack.Fail("请先设置当前设备");
        } else {
            // POST with the imei as a form parameter rather than in the URL.
            OkHttpUtils
                    .post()
                    .url("http://api.example:8000/commander/accuratePositioning/")
                    .addParams("imei", currentImei)
                    .tag(simpleName)
                    .build()
                    .execute(
                            new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                        myCallBack.Fail("网络连接超时");
                                    } else {
                                        myCallBack.Fail("查询终端设备的精确位置失败");
                                    }
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    int error_no = JSON.parseObject(response).getInteger("error_no");
                                    if (error_no == 0) {
                                        // Success carries only a message string, not a position,
                                        // so the caller must get the location some other way.
                                        myCallBack.Success("精确定位成功");
                                    } else if (error_no == 2) {
                                        myCallBack.Fail("发生异常");
                                    } else if(error_no == 4){
                                        // Code 4 means the device is offline, and code 2 is a
                                        // server-side exception; both are failures.
                                        myCallBack.Fail("设备不在线");
                                    } else {
                                        myCallBack.Fail("查询终端设备的精确位置失败");
                                    }
                                }
                            }
                    );
        }
    }
}
