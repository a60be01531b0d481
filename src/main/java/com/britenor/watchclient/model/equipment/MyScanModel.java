/*
 * Checks with the server whether a device IMEI may be bound to the given admin user, after local
 * checks for connectivity and an empty IMEI. The server's error_no is then turned into Success,
 * carrying the code as text, or into Fail with a message specific to that code.
 */
package com.britenor.watchclient.model.equipment;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class MyScanModel {

    /**
     * 是否已绑定
     * @param className tag
     * @param imeiCode imei
     * @param loginName admin_user
     * @param myCallBack CallBack
     */
    public void check(final String className,String imeiCode, String loginName, final MyCallBack myCallBack){
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }

        if("".equals(imeiCode)){
            myCallBack.Fail("设备序列号不能为空");
            return;
        }

        // Both values pass through Uri.encode, so an IMEI such as 12 34 is sent as 12%2034;
        // loginName is not checked for emptiness.
        OkHttpUtils.get().url("http://watch-server.example:8000/common/checkImei/?imei=" + Uri.encode(imeiCode)
                + "&admin_user=" + Uri.encode(loginName))
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                    myCallBack.Fail("网络连接超时");
                }else{
                    myCallBack.Fail("检查是否绑定失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    // Codes 0 and 26 both succeed and hand the code back as text, "0" or "26", so
                    // the caller must compare the string to tell them apart.
                    myCallBack.Success(""+error_no);
                } else if (error_no == 26){
                    myCallBack.Success(""+error_no);
                } else if (error_no == 27) {
                    // Code 27 means the user already has this device bound and code 3 means the
                    // device is not registered; both end in Fail with their own message.
                    myCallBack.Fail("您已经绑定该设备，无需再次绑定");
                } else if (error_no == 3) {
                    myCallBack.Fail("设备尚未注册");
                } else {
                    myCallBack.Fail("检查是否绑定失败");
                }
            }
        });
    }
}
