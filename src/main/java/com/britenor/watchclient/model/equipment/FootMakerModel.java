/*
 * Fetches a watch's location history between two times with one GET request, and hands the parsed
 * LocationInfo or a failure text to the given MyCallBack. Connectivity is checked first, then the
 * IMEI, start time and end time must each be non-empty, in that order. Only the first failed check
 * is reported, and no request is sent in that case.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.LocationInfo;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class FootMakerModel {

    /**
     * 查询设备的历史轨迹
     *
     * @param simpleName 用于请求取消
     * @param imei       显示轨迹对应手表imei号
     * @param startTime  起始时间
     * @param endTime    终止时间
     */
    public void getFootMaker(String simpleName, String imei, String startTime, String endTime, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
        } else if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
        } else if ("".equals(startTime)) {
            myCallBack.Fail("请选择开始时间");
        } else if ("".equals(endTime)) {
            myCallBack.Fail("请选择结束时间");
        } else {

            // Start and end times go into the query as given. No format or order check is done, so
            // an end before the start is still sent.
            OkHttpUtils.get()
                    .url("http://watch.service.example:8000/location/history/?imei=" + imei + "&starttime=" + startTime + "&endtime=" + endTime)
                    .tag(simpleName)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only a connect timeout, matched by its exact text, gets the timeout
                            // message; every other error gets the history failure text.
                            if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                                myCallBack.Fail("网络连接超时");
                            } else {
                                myCallBack.Fail("查询历史轨迹失败");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            int error_no = JSON.parseObject(response).getInteger("error_no");
                            // Codes 0 and 4 are both parsed into LocationInfo and reported as
                            // success, so the caller receives a bean in either case and must
                            // inspect its contents.
                            if (error_no == 0 || error_no == 4) {
                                LocationInfo locationInfo = JSON.parseObject(response, LocationInfo.class);
                                myCallBack.Success(locationInfo);
                            } else {
                                myCallBack.Fail("查询历史轨迹失败");
                            }
                        }
                    });
        }
    }

}
