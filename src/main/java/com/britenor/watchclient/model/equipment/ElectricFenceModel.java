/*
 * Loads and edits the list of safe areas (electronic fences) of one watch. getElectricFence sends
 * a GET keyed by IMEI and parses the reply into an ElectricFence bean. updateElectricFence stamps
 * the IMEI onto each ElectricFence.DataBean and sends the whole list with PUT, using type only to
 * choose the message text. The query hands back the bean, while the update hands back only a
 * message string. Both check connectivity and a non-empty IMEI before any request.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.britenor.watchclient.bean.ElectricFence;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 获取电子围栏模块
 */

public class ElectricFenceModel {
    //查询安全区域列表
    public void getElectricFence(final String className, String currentImei, final MyCallBack myCallBack){
        if (!NetWorkUtil.isNetworkConnected()){

            // With no network, Fail is called at once and nothing is sent.
            myCallBack.Fail("请检查网络");
        }else{
            if ("".equals(currentImei)){

                // Only the exact empty string is rejected; other IMEIs go into the query string as
                // they are.
                myCallBack.Fail("请先设置当前设备");
            }else{
                OkHttpUtils
                        .get()
                        .url("http://watch.example:8000/equipmentsetting/elecfence/?imei="+currentImei)
                        .tag(className)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Only exception text with this connect-timeout phrase gets the
                                // timeout message; all other errors get the list-query failure.
                                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){

                                    myCallBack.Fail("网络连接超时");
                                }else{
                                    myCallBack.Fail("查询安全区域列表失败");
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The reply must carry an integer error_no, which is unboxed into
                                // an int.
                                int error_no = JSON.parseObject(response).getInteger("error_no");
                                // Codes 0 and 4 both deliver a parsed ElectricFence; other codes
                                // fail.
                                if(error_no == 0){
                                    ElectricFence electricFence = JSON.parseObject(response,ElectricFence.class);
                                    myCallBack.Success(electricFence);
                                }else if(error_no == 4){
                                    ElectricFence electricFence = JSON.parseObject(response,ElectricFence.class);
                                    myCallBack.Success(electricFence);
                                }else{
                                    myCallBack.Fail("查询安全区域列表失败");
                                }
                            }
                        });
            }
        }
    }

    //修改安全区域列表
    public void updateElectricFence(final String className, List<ElectricFence.DataBean> dataList, String currentImei, final String type, final MyCallBack myCallBack){
        if (!NetWorkUtil.isNetworkConnected()){

            myCallBack.Fail("请检查网络");
        }else{
            if ("".equals(currentImei)){

                myCallBack.Fail("请先设置当前设备");
            }else{
                // The list comes before the IMEI and type comes last, an order unlike
                // ContactModel.updateContact. Entries are stamped in place in the caller's list,
                // so the list a caller holds afterwards carries this IMEI.
                for (int i = 0;i < dataList.size();i++){
                    dataList.get(i).setImei(currentImei);
                }
                //关闭循环引用检测，避免输出$ref
                String dataStr = JSON.toJSONString(dataList, SerializerFeature.DisableCircularReferenceDetect);
                // 1 define the request body
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                // Same hand-built shape as the other updates: for IMEI 861 and one area the body
                // is {"imei":"861","data":[{...}]}.
                String jsonStr = "{\"imei\":" + JSON.toJSONString(currentImei) + ",\"data\":" + dataStr + "}";
                RequestBody body = RequestBody.create(mediaType, jsonStr);
                // The PUT path has no query string; the IMEI travels only in the body, and the
                // type is never sent.
                OkHttpUtils
                        .put()
                        .url("http://watch.example:8000/equipmentsetting/elecfence/")
                        .requestBody(body)
                        .tag(className)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){

                                    myCallBack.Fail("网络连接超时");
                                }else{
                                    // The failure text depends on type; with a type other than
                                    // add, delete or update, onError returns without calling the
                                    // callback.
                                    if ("add".equals(type)){

                                        myCallBack.Fail("新增安全区域列表失败");
                                    }else if ("delete".equals(type)){

                                        myCallBack.Fail("删除安全区域列表失败");
                                    }else if ("update".equals(type)){

                                        myCallBack.Fail("修改安全区域列表失败");
                                    }
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // error_no must be present as an integer; it is unboxed into an
                                // int before the branches below.
                                int error_no = JSON.parseObject(response).getInteger("error_no");
                                // Codes 0 and 4 both count as success, and Success gets a message
                                // string, not a bean; unlike ContactModel.updateContact, the reply
                                // body is not parsed.
                                if(error_no == 0){
                                    if ("add".equals(type)){

                                        myCallBack.Success("新增安全区域列表成功");
                                    }else if ("delete".equals(type)){

                                        myCallBack.Success("删除安全区域列表成功");
                                    }else if ("update".equals(type)){

                                        myCallBack.Success("修改安全区域列表成功");
                                    }
                                }else if(error_no == 4){
                                    if ("add".equals(type)){

                                        myCallBack.Success("新增安全区域列表成功");
                                    }else if ("delete".equals(type)){

                                        myCallBack.Success("删除安全区域列表成功");
                                    }else if ("update".equals(type)){

                                        myCallBack.Success("修改安全区域列表成功");
                                    }
                                }else{
                                    // Every other code gives the failure message for the type,
                                    // with no code singled out.
                                    if ("add".equals(type)){

                                        myCallBack.Fail("新增安全区域列表失败");
                                    }else if ("delete".equals(type)){

                                        myCallBack.Fail("删除安全区域列表失败");
                                    }else if ("update".equals(type)){

                                        myCallBack.Fail("修改安全区域列表失败");
                                    }
                                }
                            }
                        });
            }
        }
    }
}
