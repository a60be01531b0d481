/*
 * Reads and replaces the emergency numbers stored for a device identified by imei. The read maps
 * the server's answer into an SOSPhone; the write checks every number locally, serialises the list
 * to JSON and sends it in a PUT together with the imei. Both treat error_no 4 the same as 0, and
 * both report only through MyCallBack.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.britenor.watchclient.bean.SOSPhone;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.NumberCheckUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SOSPhoneModel {
    /**
     * 得到求救信号
     */
    public void getSOSPhone(String reqTag, String imei, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
            return;
        }
        OkHttpUtils
                .get()
                .url("http://api.service.example:8000/equipmentsetting/sosnumbers/" + "?imei=" + imei)
                .tag(reqTag)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                            myCallBack.Fail("网络连接超时");
                        } else {
                            myCallBack.Fail("查询SOS号码失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        int error_no = jsonObject.getInteger("error_no");
                        // error_no 4 is accepted alongside 0 and the body is still mapped to
                        // SOSPhone, so the caller gets the same kind of result for either code and
                        // cannot tell them apart.
                        if (error_no == 0 || error_no == 4) {
                            SOSPhone sosPhone = JSON.parseObject(response, SOSPhone.class);
                            myCallBack.Success(sosPhone);
                        } else {
                            myCallBack.Fail("查询SOS号码失败");
                        }
                    }
                });

    }

    /**
     * 设置求救信号
     */
    public void settingSOSPhone(String reqTag, String imei, final List<SOSPhone.DataBean> mSOSPhoneNumberList, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
            return;
        }
        // Every number must pass NumberCheckUtil.isNumeric; the first one that fails ends the call
        // before anything is sent, so the server never gets a partial list, while an empty list
        // passes and goes out as [].
        for (int i = 0; i < mSOSPhoneNumberList.size(); i++) {
            String phone = mSOSPhoneNumberList.get(i).getPhone();
            boolean isNumeric = NumberCheckUtil.isNumeric(phone);
            if (!isNumeric) {
                myCallBack.Fail("输入号码有误，必须是纯数字");
                return;
            }
        }
        // DisableCircularReferenceDetect makes fastjson write an object that appears twice in full
        // both times instead of as a $ref reference.
        String requestData = JSON.toJSONString(mSOSPhoneNumberList, SerializerFeature.DisableCircularReferenceDetect);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        // The body is assembled by hand around the serialised array; e.g. imei 123 and one entry
        // give {"imei":"123","data":[{...}]}.
        String jsonStr = "{\"imei\":\"" + imei + "\",\"data\":" + requestData + "}";
        RequestBody body = RequestBody.create(mediaType, jsonStr);
        OkHttpUtils
                .put()
                .url("http://api.service.example:8000/equipmentsetting/sosnumbers/")
                .tag(reqTag)
                .requestBody(body)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                            myCallBack.Fail("网络连接超时");
                        } else {
                            myCallBack.Fail("设置SOS号码失败");
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject jsonObject = JSON.parseObject(response);
                        int error_no = jsonObject.getInteger("error_no");
                        // Same success rule as the read: 0 or 4 give the success text, anything
                        // else the setting failure.
                        if (error_no == 0 || error_no == 4) {
                            myCallBack.Success("设置SOS号码成功");
                        } else {
                            myCallBack.Fail("设置SOS号码失败");
                        }
                    }
                });
    }
}
