/*
 * Controls a device's WiFi through the server: it asks the device to report nearby networks, saves
 * or clears a home network, and switches WiFi on or off. Each method checks the network and the
 * imei first and calls Fail at once if either check fails. Each request is a POST with form
 * parameters, tagged with the caller's name. The reply's integer error_no picks the message: 0 is
 * success, 4 usually means the device is offline, and anything else is a generic failure.
 * settingWifi and closeWifi share one endpoint and differ only in what the caller passes and in
 * their checks.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * WIFI管理
 */

public class WifiSettingModel {

    /**
     * 通知设备上传附近的WIFI信息
     * @param simpleName
     * @param imei
     * @param myCallBack
     */
    public void wifiListReport(String simpleName, String imei,  final MyCallBack myCallBack) {
        // Guards run in order: network first, then the imei, so an empty imei with no network
        // reports the network message.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
        }  else {
            // POST carrying only the imei; the server is asked to have the device report nearby
            // networks.
            OkHttpUtils
                    .post()
                    .url("http://api.example:8000/equipmentsetting/wifiListReport/")
                    .addParams("imei", imei)
                    .tag(simpleName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the connect-timeout text in e.toString() is matched; other
                            // errors get the generic message.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("通知设备上传附近的WIFI信息失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The status code alone decides the result; no data comes back to the
                            // caller.
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0) {
                                // Success means the request to the device was accepted, not that a
                                // list of networks has arrived.
                                myCallBack.Success("通知设备上传WIFI信息成功");
                            } else if (error_no == 4) {
                                // Code 4 means the device is offline, so it could not be asked to
                                // report.
                                myCallBack.Fail("设备不在线");
                            } else {
                                myCallBack.Fail("通知设备上传附近的WIFI信息失败");
                            }

                        }
                    });
        }
    }

    /**
     * 保存添加的家庭WIFI
     * @param simpleName
     * @param imei
     * @param wifiName
     * @param wifiPwd
     * @param isopen
     * @param myCallBack
     */
    public void settingWifi(String simpleName, String imei, String wifiName, String wifiPwd, boolean isopen,final MyCallBack myCallBack){
        // This method checks more than the others: network, imei, then WiFi name, then password,
        // stopping at the first failure.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imei)){
            myCallBack.Fail("请先设置当前设备");
        } else if ("".equals(wifiName)){
            // Only empty strings are rejected for name and password; null values pass these
            // checks.
            myCallBack.Fail("WIFI名不能为空");
        } else if ("".equals(wifiPwd)){
            myCallBack.Fail("WIFI密码不能为空");
        } else {
            // The flag goes out as text: isopen + "" gives "true" or "false".
            OkHttpUtils
                    .post()
                    .url("http://api.example:8000/equipmentsetting/wifiSetting/")
                    .addParams("imei", imei)
                    .addParams("wifi_name", wifiName)
                    .addParams("wifi_password", wifiPwd)
                    .addParams("is_open", isopen+"")
                    .tag(simpleName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // A connect timeout gets its own message; every other error gives the
                            // same failure text.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("WIFI设置失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply is read only for its status code.
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0) {
                                myCallBack.Success("WIFI设置成功");
                            } else if (error_no == 4) {
                                // Code 4 and every other nonzero code give the same failure
                                // message.
                                myCallBack.Fail("WIFI设置失败");
                            }else {
                                myCallBack.Fail("WIFI设置失败");
                            }
                        }
                    });
        }
    }

    /**
     * 关闭WIFI
     * @param simpleName
     * @param imei
     * @param wifiName
     * @param wifiPwd
     * @param isopen
     * @param myCallBack
     */
    public void closeWifi(String simpleName, String imei, String wifiName, String wifiPwd, boolean isopen, final MyCallBack myCallBack) {
        // Unlike settingWifi, only the network and the imei are checked here; an empty name or
        // password is sent as given.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
        }  else {
            // Same endpoint and parameters as settingWifi; the outcome depends on the values the
            // caller passes, such as isopen.
            OkHttpUtils
                    .post()
                    .url("http://api.example:8000/equipmentsetting/wifiSetting/")
                    .addParams("imei", imei)
                    .addParams("wifi_name", wifiName)
                    .addParams("wifi_password", wifiPwd)
                    .addParams("is_open", isopen+"")
                    .tag(simpleName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the connect-timeout text is matched; other errors give the
                            // plain close-failed message.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("关闭WIFI失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0) {
                                // On code 0 the caller gets only a message.
                                myCallBack.Success("关闭WIFI成功");
                            } else if (error_no == 4) {
                                // Code 4 adds to the message that the device is offline.
                                myCallBack.Fail("关闭WIFI失败,设备不在线");
                            }else {
                                myCallBack.Fail("关闭WIFI失败");
                            }
                        }
                    });
        }
    }

    /**
     * 通过后台开启或关闭WIFI
     * @param simpleName
     * @param imei
     * @param isOn
     * @param myCallBack
     */
    public void openOrCloseWifi(String simpleName, String imei, final boolean isOn, final MyCallBack myCallBack) {
        // Same order of guards as the other methods: network first, then the imei.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
        }  else {
            // POST to a separate switch endpoint; isOn + "" is sent as the text "true" or "false".
            OkHttpUtils
                    .post()
                    .url("http://api.example:8000/equipmentsetting/wifiSwitch/")
                    .addParams("imei", imei)
                    .addParams("ison", isOn+"")
                    .tag(simpleName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // isOn is final so both callbacks can read it later and choose the
                            // "on" or "off" text.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                // Without a connect timeout, the failure message follows the
                                // requested direction.
                                if (isOn){
                                    myCallBack.Fail("WIFI开启失败");
                                }else {
                                    myCallBack.Fail("WIFI关闭失败");
                                }
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            // On code 0 the message names the direction that was asked for, on or
                            // off.
                            if (error_no == 0) {
                                if (isOn){
                                    myCallBack.Success("WIFI开启成功");
                                }else {
                                    myCallBack.Success("WIFI关闭成功");
                                }
                            } else if (error_no == 4) {
                                // Code 4 means the device is offline; the message still follows
                                // isOn.
                                if (isOn){
                                    myCallBack.Fail("设备不在线,WIFI开启失败");
                                }else {
                                    myCallBack.Fail("设备不在线,WIFI关闭失败");
                                }
                            }else {
                                // Any other code is a plain failure, again worded by isOn.
                                if (isOn){
                                    myCallBack.Fail("WIFI开启失败");
                                }else {
                                    myCallBack.Fail("WIFI关闭失败");
                                }
                            }
                        }
                    });
        }
    }
}
