/*
 * Reads and writes a device's scheduled power-on and power-off settings on the server, reporting
 * the result through a MyCallBack. Both methods share the same guards: no network or an empty imei
 * fail at once without a request. Reading uses a GET and parses the reply into a TimingSwitch.
 * Writing sends the whole TimingSwitch as a JSON body in a PUT and reports only a message. Status
 * is taken from the integer error_no field of the reply.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.britenor.watchclient.bean.TimingSwitch;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 设备定时开关机信息管理
 */

public class TimingSwitchModel {


    /**
     * 查询设备定时开关机信息
     * @param simpleName
     * @param imei
     * @param myCallBack
     */
    public void selectTimingSwitchInfo(String simpleName, String imei, final MyCallBack myCallBack) {
        // With no network, Fail runs at once and nothing is sent.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
        } else {
            // GET with the imei in the query string, tagged with the caller's name so OkHttpUtils
            // can group or cancel it.
            OkHttpUtils
                    .get()
                    .url("http://api.example:8000/equipmentsetting/timingSwitch/?imei=" + imei)
                    .tag(simpleName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Matches only the connect-timeout text inside e.toString(); other
                            // errors, read timeouts included, get the generic message.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("查询定时开关机信息失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The status code is read first; the body is turned into a
                            // TimingSwitch only for the codes accepted below.
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0) {
                                TimingSwitch timingSwitch = JSON.parseObject(response, TimingSwitch.class);
                                myCallBack.Success(timingSwitch);
                            } else if (error_no == 4) {
                                // Code 4 is also delivered as Success with a parsed TimingSwitch,
                                // so the caller gets a bean for both 0 and 4.
                                TimingSwitch timingSwitch = JSON.parseObject(response, TimingSwitch.class);
                                myCallBack.Success(timingSwitch);
                            } else {
                                myCallBack.Fail("查询定时开关机信息失败");
                            }
                        }
                    });
        }
    }

    /**
     * 修改设备定时开关机信息
     * @param simpleName
     * @param currentImei
     * @param timingSwitch
     * @param myCallBack
     */
    public void changeTimingSwitchInfo(String simpleName, String currentImei, TimingSwitch timingSwitch, final MyCallBack myCallBack){
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(currentImei)) {
            myCallBack.Fail("请先设置当前设备");
        }  else {
            // The body is sent as raw JSON with this media type, not as form parameters.
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            // 按固定字段顺序构建请求体，字符串值由JSON库转义
            JSONObject json = new JSONObject(true);
            json.put("imei", currentImei);
            // The enable flags stay JSON booleans while times and repeats are sent as strings.
            json.put("poweron_enable", timingSwitch.isPoweron_enable());
            // String.valueOf turns whatever the getter returns into text, so a number 800 would be
            // sent as "800".
            json.put("poweron_time", String.valueOf(timingSwitch.getPoweron_time()));
            json.put("poweron_repeat", String.valueOf(timingSwitch.getPoweron_repeat()));
            json.put("poweroff_enable", timingSwitch.isPoweroff_enable());
            json.put("poweroff_time", String.valueOf(timingSwitch.getPoweroff_time()));
            json.put("poweroff_repeat", String.valueOf(timingSwitch.getPoweroff_repeat()));
            String jsonStr = json.toJSONString();

            // The JSON text built above becomes the request body of the PUT.
            RequestBody body = RequestBody.create(mediaType, jsonStr);
            // PUT to the collection URL; the imei travels inside the JSON body, not in the URL.
            OkHttpUtils
                    .put()
                    .url("http://api.example:8000/equipmentsetting/timingSwitch/")
                    .requestBody(body)
                    .tag(simpleName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("修改定时开关机信息失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0) {
                                // On success the caller gets only a message, not the saved
                                // settings.
                                myCallBack.Success("修改定时开关机信息成功");
                            } else if (error_no == 4) {
                                // Code 4 is reported as Fail, with a message saying the change
                                // applies once the device comes online.
                                myCallBack.Fail("设备不在线,需等待设备上线后生效");
                            } else {
                                myCallBack.Fail("修改定时开关机信息失败");
                            }
                        }
                    });
        }
    }
}
