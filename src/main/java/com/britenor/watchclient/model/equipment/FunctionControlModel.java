/*
 * Reads and updates a watch's two feature switches over HTTP for the device identified by an IMEI.
 * Both methods first check connectivity and then reject an empty IMEI, reporting either problem
 * through MyCallBack.Fail without sending anything. Otherwise the request is tagged with the
 * caller's className. Its outcome arrives asynchronously in a StringCallback, which maps transport
 * errors and the server's error_no to Success or Fail on the same MyCallBack.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.FunctionControl;
import com.britenor.watchclient.bean.FunctionControlNet;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FunctionControlModel {
    /**
     * 查询设备功能开关信息
     * @param className tag
     * @param currentImei imei
     * @param myCallBack callback
     */
    public void selectFunctionControlInfo(final String className, String currentImei,final MyCallBack myCallBack){
        if(!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
            return;
        }
        // Only the empty string is rejected; a null IMEI passes this check because "".equals(null)
        // is false.
        if("".equals(currentImei)){
            myCallBack.Fail("请先设置当前设备");
            return;
        }
        OkHttpUtils.get().url("http://watch-server.example:8000/equipmentsetting/funcControl/?imei=" + currentImei).tag(className).build().execute(new
                StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception text is matched, so only a connect timeout gets the timeout
                // message and any other failure gets the generic query failure message.
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                    myCallBack.Fail("网络连接超时");
                }else{
                    myCallBack.Fail("查询功能开关信息失败");
                }

            }

            @Override
            public void onResponse(String response, int id) {
                // The response must be JSON carrying an error_no field; its Integer is unboxed to
                // int here before any branch is chosen.
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    FunctionControlNet functionControl = JSON.parseObject(response, FunctionControlNet.class);
                    myCallBack.Success(functionControl);
                } else if(error_no == 4){
                    FunctionControlNet functionControl = JSON.parseObject(response, FunctionControlNet.class);
                    myCallBack.Success(functionControl);
                }else {
                    myCallBack.Fail("查询功能开关信息失败");
                }
            }
        });
    }

    /**
     * 修改功能开关
     * @param className tag
     * @param currentImei imei
     * @param list function list
     * @param myCallBack callback
     */
    public void changeFunctionControl(final String className, String currentImei, List<FunctionControl> list, final MyCallBack myCallBack){
        if(!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
            return;
        }
        if("".equals(currentImei)){
            myCallBack.Fail("请先设置当前设备");
            return;
        }
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        // The list must hold at least two entries: index 0 supplies is_show_dial and index 1
        // supplies is_show_wechat, and any later entries are ignored. For IMEI 123 with switches
        // true and false, the body is {"imei":"123","is_show_dial":true,"is_show_wechat":false}.
        String json = "{\"imei\":\"" + currentImei +"\",\"is_show_dial\":" + list.get(0).isIsopen() +",\"is_show_wechat\":" + list.get(1).isIsopen() + "}";

        RequestBody body = RequestBody.create(mediaType, json);
        OkHttpUtils.put().url("http://watch-server.example:8000/equipmentsetting/funcControl/").requestBody(body).tag(className).build().execute(
                new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                            myCallBack.Fail("网络连接超时");
                        }else{
                            myCallBack.Fail("修改功能开关失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        int error_no = JSON.parseObject(response).getInteger("error_no");
                        if(error_no == 0){
                            myCallBack.Success("修改功能开关成功");
                        }else if(error_no == 4){
                            myCallBack.Fail("设备不在线,需等待设备上线后生效");
                        }else{
                            myCallBack.Fail("修改功能开关失败");
                        }
                    }
                }
        );
    }
}
