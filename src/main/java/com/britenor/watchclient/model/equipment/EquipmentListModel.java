/*
 * Lists the watches bound to a user and removes or unbinds one, each method issuing a single
 * tagged HTTP request and reporting through the given MyCallBack. getBindingEquipmentList parses a
 * successful reply into an EquipmentDetial bean, while the delete and unbind calls only report
 * fixed success or failure texts. deleteCurrentEquipment sends a DELETE with a map body to the
 * equipmentUse path. unbindEquipment posts a command with cmd set to UNBIND to a separate
 * commander path. An offline network, and for the two IMEI methods an empty IMEI, fails at once
 * before any request.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.EquipmentDetial;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.common.MyRequestBody;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 所有设备的相关
 */

public class EquipmentListModel {

    /**
     * 获取绑定的设备列表
     *
     * @param className     用于请求取消
     * @param loginUserName 用户的电话号
     */
    public void getBindingEquipmentList(String className, String loginUserName, final MyCallBack myCallBack) {
        // Only connectivity is checked, so an empty user name is still put into the query and
        // sent.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else {
            OkHttpUtils.get()
                    .url("http://watch.service.example:8000/equipmentsetting/equipmentInfoList/?admin_user=" + loginUserName)
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("查询设备列表失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0) {
                                // The whole reply, including error_no, is parsed into
                                // EquipmentDetial. Any non-zero code gives a single failure text.
                                EquipmentDetial equipmentDetial = JSON.parseObject(response, EquipmentDetial.class);
                                myCallBack.Success(equipmentDetial);
                            } else {
                                myCallBack.Fail("查询设备列表失败");
                            }
                        }
                    });
        }
    }

    /**
     * 删除当前设备
     *
     * @param simpleName   用于取消
     * @param currentImei  当前设备的IEMI
     * @param loginUser    登陆人的手机号
     */
    public void deleteCurrentEquipment(String simpleName, String currentImei, String loginUser, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(currentImei)) {
            // An empty IMEI is reported as no current watch having been set, rather than as a
            // missing field.
            myCallBack.Fail("请先设置当前设备");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("imei", currentImei);
            map.put("admin_user", loginUser);
            // The literals never match, so customer is always the empty string.
            String customer = "standardwatch".equals("partner") ? "partner" : "";
            map.put("customer", customer);
            // A DELETE that carries a request body built from the map, rather than query
            // parameters.
            OkHttpUtils.delete()
                    .url("http://watch.service.example:8000/common/equipmentUse/")
                    .requestBody(MyRequestBody.buildRequestBody(map))
                    .tag(simpleName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("删除设备失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            // Only code 0 succeeds, and the reply body is not read beyond
                            // error_no.
                            if (error_no == 0) {
                                myCallBack.Success("删除设备成功");
                            } else {
                                myCallBack.Fail("删除设备失败");
                            }
                        }
                    });
        }
    }

    /**
     * 发送解除绑定命令
     */
    public void unbindEquipment(String simpleName, String currentImei, String loginUserName, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(currentImei)) {
            myCallBack.Fail("设备IMEI不能为空");
        } else {
            // Form-encoded POST whose cmd parameter is fixed to UNBIND. The login user name is
            // sent without a check.
            OkHttpUtils.post()
                    .url("http://watch.service.example:8000/commander/unbindEquipment/")
                    .addParams("imei", currentImei)
                    .addParams("cmd", "UNBIND")
                    .addParams("admin_user", loginUserName)
                    .tag(simpleName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("发送重置命令失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            // Any non-zero code yields the same failure text as a transport error
                            // other than a connect timeout.
                            if (error_no == 0) {
                                myCallBack.Success("发送重置命令成功");
                            } else {
                                myCallBack.Fail("发送重置命令失败");
                            }
                        }
                    });
        }
    }

}
