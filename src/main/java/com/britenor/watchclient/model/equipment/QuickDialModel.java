/*
 * Reads and sets the quick-dial numbers for a device over HTTP. Both methods check connectivity
 * and reject an empty IMEI before any request is made. The read returns a parsed Quickdial and the
 * write sends a JSON PUT, each reporting through the caller's MyCallBack from a StringCallback.
 * The IMEI goes into the URL or body as given, without encoding.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.Quickdial;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.NumberCheckUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class QuickDialModel {

    /**
     * 获取当前设备的快捷拨号
     *
     * @param className   tag
     * @param imei        imei
     * @param myCallBack  callback
     */
    public void getQuickDial(final String className, String imei, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
            return;
        }

        // The request is tagged with className, so the caller's requests can be cancelled together
        // by that tag in OkHttpUtils.
        OkHttpUtils.get().url("http://watch-server.example:8000/equipmentsetting/quickdialnumbers/?imei=" + imei).tag(className).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                            myCallBack.Fail("网络连接超时");
                        }else{
                            myCallBack.Fail("查询快捷拨号失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int error_no = JSON.parseObject(response).getInteger("error_no");
                        // Code 4 is accepted like 0 and the body is still parsed into Quickdial;
                        // other codes fail.
                        if (error_no == 0 || error_no == 4) {
                            Quickdial quickdial = JSON.parseObject(response, Quickdial.class);
                            myCallBack.Success(quickdial);
                        } else {
                            myCallBack.Fail("查询快捷拨号失败");
                        }
                    }
                }
        );
    }

    /**
     * 设置快捷拨号
     *
     * @param className   tag
     * @param imei        imei
     * @param phone1      快捷拨号1
     * @param phone2      快捷拨号2
     * @param phone3      快捷拨号3
     * @param myCallBack  callback
     */
    public void settingQuickDial(final String className, String imei, String phone1, String phone2, String phone3, final
                                 MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
            return;
        }

        // All three numbers must pass NumberCheckUtil.isNumeric; one failing number rejects the
        // whole update before anything is sent.
        if (!NumberCheckUtil.isNumeric(phone1) || !NumberCheckUtil.isNumeric(phone2) || !NumberCheckUtil.isNumeric(phone3)) {
            myCallBack.Fail("输入号码有误，必须是纯数字");
            return;
        }

        // The fourth slot is always sent as an empty string, so the body carries only three
        // caller-supplied numbers.
        final String phone4 = "";

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        // Values are placed between quotes as given. For IMEI 123 and numbers 111, 222 and 333,
        // the body is {"imei":"123","phone1":"111","phone2":"222","phone3":"333","phone4":""}.
        String json = "{\"imei\":\"" + imei + "\",\"phone1\":\"" + phone1 + "\",\"phone2\":\"" + phone2 + "\",\"phone3\":\"" + phone3 +
                "\",\"phone4\":\"" + phone4 + "\"}";

        RequestBody body = RequestBody.create(mediaType, json);

        OkHttpUtils.put().url("http://watch-server.example:8000/equipmentsetting/quickdialnumbers/").tag(className).requestBody(body).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only exception text containing a connect timeout gets the timeout
                        // message; any other error gets the setting failure message.
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                            myCallBack.Fail("网络连接超时");
                        }else{
                            myCallBack.Fail("设置快捷拨号失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int error_no = JSON.parseObject(response).getInteger("error_no");
                        // Code 4 counts as success here, so the user also sees the success message
                        // in that case.
                        if (error_no == 0 || error_no == 4) {
                            myCallBack.Success("设置快捷拨号成功");
                        } else {
                            myCallBack.Fail("设置快捷拨号失败");
                        }
                    }
                }
        );
    }
}
