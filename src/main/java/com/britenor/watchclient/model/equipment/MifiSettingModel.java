/*
 * Sends a watch's Mi-Fi hotspot settings (name, password and an on/off flag) to the server as a
 * form POST and reports the result through MyCallBack. Local checks run in order: network, IMEI,
 * name, then password. The first check that fails ends the call with its own message, and nothing
 * is sent.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MifiSettingModel {

    /**
     * 设置mifi
     * @param className tag
     * @param currentImei imei
     * @param name ssid
     * @param pwd password
     * @param isopen is_open
     * @param myCallBack callback
     */
    public void settingMifi(final String className, String currentImei,String name,String pwd,boolean isopen, final MyCallBack myCallBack){
        if(!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
            return;
        }
        if("".equals(currentImei)){
            myCallBack.Fail("请先设置当前设备");
            return;
        }
        if("".equals(name)){
            myCallBack.Fail("Mi-Fi名称不能为空");
            return;
        }
        if("".equals(pwd)){
            myCallBack.Fail("Mi-Fi密码不能为空");
            return;
        }

        // Parameters go as form fields rather than JSON; isopen becomes the text true or false,
        // while name and password are sent exactly as given.
        OkHttpUtils.post().url("http://watch-server.example:8000/equipmentsetting/mifiSetting/")
                .addParams("imei",currentImei).addParams("ssid",name)
                .addParams("is_open",""+isopen)
                .addParams("password",pwd)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only exception text containing a connect timeout gets the timeout message; other
                // errors get the setting failure message.
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                    myCallBack.Fail("网络连接超时");
                }else{
                    myCallBack.Fail("Mi-Fi设置失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if(error_no == 0){
                    myCallBack.Success("Mi-Fi设置成功");
                } else if(error_no == 4){
                    myCallBack.Fail("Mi-Fi设置失败,设备不在线");
                } else {
                    myCallBack.Fail("Mi-Fi设置失败");
                }
            }
        });
    }


}
