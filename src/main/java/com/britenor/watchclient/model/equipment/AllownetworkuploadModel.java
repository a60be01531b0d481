/*
 * Reads and sets whether the current device may upload over the network. Each method checks
 * connectivity, then that imei is not empty, and reports the first problem through MyCallBack
 * without sending anything. Otherwise a tagged request runs, and its StringCallback maps the
 * reply's error_no to Success or Fail. The two methods treat error_no 4 differently: the query
 * accepts it, while the update reports it as a device that is offline.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.Allnetworkuplaod;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.common.MyRequestBody;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 设备是否允许网络上传
 */

public class AllownetworkuploadModel {

    /**
     * 查询是否允许网络上传
     * @param className
     * @param imei
     * @param myCallBack
     */
    public void getAllownetworkupload(String className, String imei, final MyCallBack myCallBack) {
        // The else-if chain gives at most one outcome per call: the network failure, the
        // missing-device failure, or the request.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
        } else {
            OkHttpUtils
                    .get()
                    .url("http://watch.example:8000/equipmentsetting/allownetworkupload/?imei=" + imei)
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the connect-timeout wording in the exception text gets the
                            // timeout message; every other error gets the query-failure text.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("查询网络上传设置失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The reply is parsed once for error_no, and parsed again into
                            // Allnetworkuplaod only on 0 or 4, so the callback receives the full
                            // parsed object.
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0 || error_no == 4) {
                                Allnetworkuplaod allnetworkuplaod = JSON.parseObject(response, Allnetworkuplaod.class);
                                myCallBack.Success(allnetworkuplaod);
                            } else {
                                myCallBack.Fail("查询网络上传设置失败");
                            }
                        }
                    });
        }
    }

    /**
     * 设置是否允许网络上传
     * @param className
     * @param imei
     * @param allowupload
     * @param myCallBack
     */
    public void setAllownetworkupload(String className, String imei, boolean allowupload, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
        } else {
            // The map becomes the PUT body through MyRequestBody, and allowupload is put in as a
            // Boolean, not a string.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("imei", imei);
            map.put("allowupload", allowupload);
            OkHttpUtils
                    .put()
                    .url("http://watch.example:8000/equipmentsetting/allownetworkupload/")
                    .requestBody(MyRequestBody.buildRequestBody(map))
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("设置网络上传失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            // With error_no 4 the change is reported as a failure, whose message
                            // says the device is offline and the setting takes effect once it
                            // comes online.
                            if (error_no == 0) {
                                myCallBack.Success("设置网络上传成功");
                            } else if (error_no == 4) {
                                myCallBack.Fail("设备不在线,需等待设备上线后生效");
                            } else {
                                myCallBack.Fail("设置网络上传失败");
                            }
                        }
                    });
        }
    }
}
