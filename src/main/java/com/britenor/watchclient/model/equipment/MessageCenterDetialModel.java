/*
 * Fetches and deletes server push messages for a device and keeps per-message read states in a
 * local database. The two network methods share one pattern: a connectivity check, an HTTP request
 * tagged with className, and a StringCallback that turns error_no into Success or Fail on the
 * caller's MyCallBack. The two database methods run synchronously on the calling thread. They work
 * through a MessageCenterReadUtil built from MyApplication.context and report through the same
 * callback before returning.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.MessageCenterDetial;
import com.britenor.watchclient.bean.MessageReadStateBean;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.db.MessageCenterReadUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MessageCenterDetialModel {

    /**
     * 获取推送消息
     * @param className tag
     * @param currentImei imei
     * @param kind kind
     * @param myCallBack callback
     */
    public void getMessage(final String className, String currentImei, int kind, final MyCallBack myCallBack){
        if(!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
            return;
        }
        if("".equals(currentImei)){
            myCallBack.Fail("请先设置当前设备");
            return;
        }
        // kind is appended as a plain integer, so for IMEI 123 and kind 2 the query string is
        // ?imei=123&kind=2; the IMEI is not URL-encoded.
        OkHttpUtils.get().url("http://watch-server.example:8000/message/pushinfo/?imei=" + currentImei
                +"&kind=" + kind)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                    myCallBack.Fail("网络连接超时");
                }else{
                    myCallBack.Fail("查询消息失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                // Codes 0 and 4 both count as success and the body is parsed into
                // MessageCenterDetial; every other code reports the query failure.
                if(error_no == 0 || error_no == 4){
                    MessageCenterDetial messageCenterDetial = JSON.parseObject(response, MessageCenterDetial.class);
                    myCallBack.Success(messageCenterDetial);
                } else {
                    myCallBack.Fail("查询消息失败");
                }
            }
        });
    }

    /**
     * 删除消息
     *
     * @param className   tag
     * @param id id
     * @param myCallBack  CallBack
     */
    public void deleteMessage(final String className, int id, final MyCallBack myCallBack) {
        // Only connectivity is checked here; the message id is sent without any current-device
        // check.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        // For id 15 the DELETE body is {"id":15}.
        String json = "{\"id\":" + id + "}";

        RequestBody body = RequestBody.create(mediaType, json);

        OkHttpUtils.delete().url("http://watch-server.example:8000/message/pushinfo/").requestBody(body).tag(className).build().execute(
                new StringCallback() {
                    // Inside these callbacks the parameter id shadows the message id, so there it
                    // refers to the callback's own request id.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                            myCallBack.Fail("网络连接超时");
                        }else{
                            myCallBack.Fail("删除消息失败");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        int error_no = JSON.parseObject(response).getInteger("error_no");
                        // Code 4 is treated as a successful deletion, the same as 0.
                        if (error_no == 0 || error_no == 4) {
                            myCallBack.Success("删除消息成功");
                        } else {
                            myCallBack.Fail("删除消息失败");
                        }
                    }
                }
        );
    }

    /**
     * 将消息已读状态写入本地数据库
     * @param list read states
     * @param myCallBack callback
     */
    public void insertOrReplaceNoReadFromSql(List<MessageReadStateBean> list, MyCallBack myCallBack){
        // A new helper is created on each call from the application context.
        MessageCenterReadUtil messageCenterReadUtil = new MessageCenterReadUtil(MyApplication.context);
        // The boolean returned by the batch insert alone decides between Success and Fail.
        boolean isSuccess = messageCenterReadUtil.insertMultMessageCenterReadBean(list);
        if(isSuccess){
            myCallBack.Success("添加成功");
        } else{
            myCallBack.Fail("添加失败");
        }
    }

    public void getNoRead(MyCallBack myCallBack){
        MessageCenterReadUtil messageCenterReadUtil = new MessageCenterReadUtil(MyApplication.context);
        List<MessageReadStateBean> resultList = messageCenterReadUtil.queryAllMessageCenterReadBean();
        // There is no Fail branch: the callback receives whatever list the query returns.
        myCallBack.Success(resultList);
    }
}
