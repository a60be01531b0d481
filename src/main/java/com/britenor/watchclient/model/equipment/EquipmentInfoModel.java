/*
 * Reads and updates the stored details of one watch, and switches which bound watch is current,
 * each through one HTTP request whose outcome goes only to the MyCallBack passed in. Reads use GET
 * with the IMEI and login name in the query. Updates use PUT, with a body built by MyRequestBody
 * from a key/value map, or a multipart form when a head image path is supplied. A reply with
 * error_no 0 is parsed again, whole, into a result bean handed to Success, and every other code
 * becomes a Fail message. An offline network or a failed field check is reported at once, without
 * sending anything.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.EquipmentCurrentReturn;
import com.britenor.watchclient.bean.EquipmentInfo;
import com.britenor.watchclient.bean.EquipmentUpdateReturn;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.common.MyRequestBody;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 设备信息的查询与修改
 */

public class EquipmentInfoModel {
    /**
     * 获取设备的详细信息
     *
     * @param imei      设备IMEI码
     * @param loginName 登录手机号
     */
    public void getEquipmentInfo(final String className, final String imei, final String loginName, final MyCallBack myCallBack) {
        // An offline network is reported before the IMEI is looked at, and neither failure case
        // makes a request.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imei)) {
            myCallBack.Fail("设备IMEI不能为空");
        } else {
            // loginName is not validated, so an empty value is sent as an empty admin_user
            // parameter.
            OkHttpUtils.get()
                    .url("http://watch.service.example:8000/equipmentsetting/equipmentInfo/?imei=" + imei + "&admin_user=" + loginName)
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("查询设备信息失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // The response is parsed twice: once to read error_no, and again into
                            // EquipmentInfo only when error_no is 0.
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            if (error_no == 0) {
                                EquipmentInfo equipmentInfo = JSON.parseObject(response, EquipmentInfo.class);
                                myCallBack.Success(equipmentInfo);
                            } else {
                                myCallBack.Fail("查询设备信息失败");
                            }
                        }
                    });
        }
    }


    /**
     * 修改设备信息
     *
     * @param imeiCode        设备的imei码
     * @param phone           设备授权人手机号
     * @param nickName        设备主人昵称
     * @param gender          男或女,上传时是对应的1和2
     * @param birthday        设备主人生日
     * @param height          设备主人身高
     * @param weight          设备主人体重
     * @param relationship    设置主人与授权人关系
     * @param equipmentHeadUrl 头像图片的本地路径
     */
    public void changeEquipmentInfo(final String className,
                                           String loginName,
                                           String imeiCode,
                                           String phone,
                                           String nickName,
                                           String gender,
                                           String birthday,
                                           String height,
                                           String weight,
                                           String relationship,
                                           String equipmentHeadUrl,
                                           final MyCallBack myCallBack) {
        // The checks run in order and stop at the first empty field, so only one message is
        // reported even when several fields are empty. loginName and phone are not checked at all.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imeiCode)) {
            myCallBack.Fail("设备IMEI不能为空");
        } else if ("".equals(nickName)) {
            myCallBack.Fail("昵称不能为空");
        } else if ("".equals(gender)) {
            myCallBack.Fail("性别不能为空");
        } else if ("".equals(birthday)) {
            myCallBack.Fail("生日不能为空");
        } else if ("".equals(height)) {
            myCallBack.Fail("身高不能为空");
        } else if ("".equals(weight)) {
            myCallBack.Fail("体重不能为空");
        } else if ("".equals(relationship)) {
            myCallBack.Fail("关系不能为空");
        } else if (equipmentHeadUrl == null || "".equals(equipmentHeadUrl)) {
            //没有头像时
            Map<String, Object> map = new HashMap<>();
            map.put("imei", imeiCode);
            map.put("phone", phone);
            map.put("nickname", nickName);
            map.put("relation", relationship);
            map.put("birthday", birthday);
            // Drops the last two characters of height and weight, so "170cm" becomes "170" and
            // "35kg" becomes "35". A one-character value makes substring throw
            // StringIndexOutOfBoundsException, which is not caught on this path.
            map.put("height", height.substring(0, height.length() - 2));
            map.put("weight", weight.substring(0, weight.length() - 2));
            map.put("admin_user", loginName);
            // Only the exact strings 男 and 女 map to "1" and "2". Any other non-empty gender leaves
            // the gender key out of the request.
            if ("男".equals(gender)) {
                map.put("gender", "1");
            } else if ("女".equals(gender)) {
                map.put("gender", "2");
            }

            // Without an image, MyRequestBody.buildRequestBody turns the map into the PUT body.
            // The multipart branch below sends the same fields to the same URL.
            OkHttpUtils.put()
                    .url("http://watch.service.example:8000/equipmentsetting/equipmentInfo/")
                    .tag(className)
                    .requestBody(MyRequestBody.buildRequestBody(map))
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("修改信息失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            // Code 8 and every other non-zero code give the same failure message.
                            if (error_no == 0) {
                                EquipmentUpdateReturn equipmentUpdateReturn = JSON.parseObject(response, EquipmentUpdateReturn.class);
                                myCallBack.Success(equipmentUpdateReturn);
                            } else if (error_no == 8) {
                                myCallBack.Fail("修改信息失败");
                            } else {
                                myCallBack.Fail("修改信息失败");
                            }
                        }
                    });
        } else {
            //有头像时
            try {
                // The path is used as given, and its last segment becomes the uploaded file name
                // in the head part's header.
                File file = new File(equipmentHeadUrl);
                String fileName = file.getName();//文件名
                // The form as a whole is multipart/form-data, while the image part is labelled
                // with this wildcard image type.
                MediaType mediaType = MediaType.parse("image/*; charset=utf-8");
                MultipartBody.Builder builder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);
                Map<String, String> maps = new HashMap<>();
                maps.put("imei", imeiCode);
                maps.put("phone", phone);
                maps.put("nickname", nickName);
                maps.put("relation", relationship);
                maps.put("birthday", birthday);
                // This is the same two-character trim as the branch without an image. Here, an
                // exception from it is caught below and reported with the image message.
                maps.put("height", height.substring(0, height.length() - 2));
                maps.put("weight", weight.substring(0, weight.length() - 2));
                maps.put("admin_user", loginName);
                if ("男".equals(gender)) {
                    maps.put("gender", "1");
                } else if ("女".equals(gender)) {
                    maps.put("gender", "2");
                }

                // Each text field becomes its own form part. HashMap iteration order decides the
                // order of the parts.
                for (String key : maps.keySet()) {
                    builder.addFormDataPart(key, maps.get(key));
                }
                //有头像时,在参数中加上head文件
                builder.addPart(Headers.of("Content-Disposition", "form-data; name=" + "\"head\"" + ";filename=" + fileName), RequestBody.create(mediaType, file));
                // PUT to the same URL as the branch without an image, with the multipart body in
                // place of the map body.
                OkHttpUtils.put()
                        .url("http://watch.service.example:8000/equipmentsetting/equipmentInfo/")
                        .requestBody(builder.build())
                        .tag(className)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                    myCallBack.Fail("网络连接超时");
                                } else {
                                    myCallBack.Fail("修改信息失败");
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                int error_no = JSON.parseObject(response).getInteger("error_no");
                                if (error_no == 0) {
                                    EquipmentUpdateReturn equipmentUpdateReturn = JSON.parseObject(response, EquipmentUpdateReturn.class);
                                    myCallBack.Success(equipmentUpdateReturn);
                                } else if (error_no == 8) {
                                    myCallBack.Fail("修改信息失败");
                                } else {
                                    myCallBack.Fail("修改信息失败");
                                }
                            }
                        });
            } catch (Exception e) {
                // Any exception thrown while building or queueing the request ends here with this
                // one message, whatever its cause. Transport errors after the request is handed to
                // OkHttpUtils arrive through onError instead.
                myCallBack.Fail("图片太大,需要剪裁后上传");
            }
        }
    }

    /**
     * 修改当前设备
     *
     * @param className     用于取消
     * @param newImeiCode   手表的新imei码
     * @param loginUserName 登陆人的手机号
     */
    public void changeCurrentEquipment(String className, String newImeiCode, String loginUserName, final MyCallBack myCallBack) {
        // Only the new IMEI is checked for emptiness; loginUserName is sent as given.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(newImeiCode)) {
            myCallBack.Fail("设备IMEI不能为空");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("imei", newImeiCode);
            map.put("admin_user", loginUserName);
            // The literals never match, so customer is always empty, as in the other equipmentUse
            // requests.
            String customer = "standardwatch".equals("partner") ? "partner" : "";
            map.put("customer", customer);
            // The same equipmentUse path is POSTed to by EquipmentAddModel and sent a DELETE by
            // EquipmentListModel. The three calls differ by HTTP method and body.
            OkHttpUtils.put()
                    .url("http://watch.service.example:8000/common/equipmentUse/")
                    .requestBody(MyRequestBody.buildRequestBody(map))
                    .tag(className)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("修改当前设备失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            // Only code 0 yields a parsed EquipmentCurrentReturn. Code 2 has its
                            // own message, and every other code falls to the generic one.
                            if (error_no == 0) {
                                EquipmentCurrentReturn equipmentCurrentReturn = JSON.parseObject(response, EquipmentCurrentReturn.class);
                                myCallBack.Success(equipmentCurrentReturn);
                            } else if (error_no == 2) {
                                myCallBack.Fail("发生异常");
                            } else {
                                myCallBack.Fail("修改当前设备失败");
                            }
                        }
                    });
        }
    }
}
