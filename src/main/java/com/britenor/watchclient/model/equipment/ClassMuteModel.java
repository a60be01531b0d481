/*
 * Reads and writes the class-time mute settings of one watch, identified by IMEI. selectClassMute
 * sends a GET for the current list and returns it as a ClassMute bean. saveClassMute writes the
 * IMEI onto each ClassMute.DataBean entry and sends the whole list back with PUT as a JSON body.
 * Both methods check connectivity and a non-empty IMEI before using the network, and report each
 * result through MyCallBack.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.ClassMute;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClassMuteModel {
    //获取上课禁用设备列表
    public void selectClassMute(final String className, String currentImei, final MyCallBack myCallBack){
        // No network means an immediate Fail, with no request built.
        if (!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
        }else{
            // Only the exact empty string counts as no device selected.
            if ("".equals(currentImei)){
                myCallBack.Fail("请先设置当前设备");
            }else{
                OkHttpUtils
                        .get()
                        .url("http://watch.example:8000/equipmentsetting/classmute/?imei="+currentImei)
                        .tag(className)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // The timeout message is chosen by matching the exception's text;
                                // any other error gives the generic query failure.
                                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                                    myCallBack.Fail("网络连接超时");
                                }else{
                                    myCallBack.Fail("查询上课禁用失败");
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The reply must carry an integer error_no, which is unboxed into
                                // an int before the success check.
                                int error_no = JSON.parseObject(response).getInteger("error_no");
                                // Only code 0 yields a ClassMute bean; code 4, which saveClassMute
                                // accepts, is a failure for this query.
                                if(error_no == 0){
                                    ClassMute classMute = JSON.parseObject(response,ClassMute.class);
                                    myCallBack.Success(classMute);
                                }else{
                                    myCallBack.Fail("查询上课禁用失败");
                                }

                            }
                        });
            }
        }
    }

    //保存上课禁用设备列表
    public void saveClassMute(final String className, String currentImei, List<ClassMute.DataBean> dataList, final MyCallBack myCallBack){
        if (!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
        }else{
            if ("".equals(currentImei)){
                myCallBack.Fail("请先设置当前设备");
            }else{
                // Entries in the caller's list are changed in place, so each one carries the
                // current IMEI inside its own serialized data as well as at the top level of the
                // body.
                for (int i=0;i < dataList.size(); i++){
                    dataList.get(i).setImei(currentImei);
                }
                String dataStr = JSON.toJSONString(dataList);
                // 1 定义requestBody
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                // JSON.toJSONString(currentImei) supplies the quotes and escaping, and dataStr is
                // already a JSON array; for IMEI 861 and two entries the body is
                // {"imei":"861","data":[{...},{...}]}.
                String jsonStr = "{\"imei\":" + JSON.toJSONString(currentImei) + ",\"data\":" + dataStr + "}";
                RequestBody body = RequestBody.create(mediaType, jsonStr);
                // The PUT goes to the same path the GET reads from, but with no query string; the
                // IMEI travels only in the body.
                OkHttpUtils
                        .put()
                        .url("http://watch.example:8000/equipmentsetting/classmute/")
                        .requestBody(body)
                        .tag(className)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                                    myCallBack.Fail("网络连接超时");
                                }else{
                                    myCallBack.Fail("保存失败");
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                int error_no = JSON.parseObject(response).getInteger("error_no");
                                // Codes 0 and 4 both count as success and deliver only a fixed
                                // message string, not a parsed bean.
                                if(error_no == 0){
                                    myCallBack.Success("保存成功");
                                }else if(error_no == 4){
                                    myCallBack.Success("保存成功");
                                }else{
                                    myCallBack.Fail("保存失败");
                                }

                            }
                        });
            }
        }
    }
}
