/*
 * Loads and edits the contact list of one watch. selectContact sends a GET keyed by IMEI and
 * returns a Contact bean. updateContact sends the full edited list with PUT. Its type argument
 * (add, update or delete) only picks which success or failure message the caller gets; the request
 * is the same for all three. Both methods check connectivity and a non-empty IMEI first, and
 * results go through MyCallBack.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.britenor.watchclient.bean.Contact;
import com.britenor.watchclient.bean.Equipment;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 获取联系人和编辑联系人模块
 */

public class ContactModel {
    //获取联系人列表
    public void selectContact(final String className, String currentImei, final MyCallBack myCallBack){
        // With no network, Fail is called at once and nothing is sent.
        if (!NetWorkUtil.isNetworkConnected()){

            myCallBack.Fail("请检查网络");
        }else{
            // Only the exact empty string is rejected; any other IMEI goes into the query string
            // as it is.
            if ("".equals(currentImei)){
                myCallBack.Fail("请先设置当前设备");
            }else{
                OkHttpUtils
                        .get()
                        .url("http://watch.example:8000/equipmentsetting/contracts/?imei="+currentImei)
                        .tag(className)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // Only exception text with this connect-timeout phrase maps to the
                                // timeout message; any other error maps to the generic query
                                // failure.
                                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){

                                    myCallBack.Fail("网络连接超时");
                                }else{

                                    myCallBack.Fail("查询联系人失败");
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // The reply must carry an integer error_no, which is unboxed into
                                // an int; it is read before the full Contact parse.
                                int error_no = JSON.parseObject(response).getInteger("error_no");
                                // Codes 0 and 4 both deliver a parsed Contact; any other code is a
                                // failure.
                                if(error_no == 0){
                                    Contact contact = JSON.parseObject(response,Contact.class);
                                    myCallBack.Success(contact);
                                }else if(error_no == 4){

                                    Contact contact = JSON.parseObject(response,Contact.class);
                                    myCallBack.Success(contact);

                                }else{

                                    myCallBack.Fail("查询联系人失败");
                                }

                            }
                        });
            }
        }
    }

    //修改联系人
    public void updateContact(final String className, final String type, String currentImei, List<Contact.DataBean> dataList, final MyCallBack myCallBack){
        if (!NetWorkUtil.isNetworkConnected()){

            myCallBack.Fail("请检查网络");
        }else{
            if ("".equals(currentImei)){

                myCallBack.Fail("请先设置当前设备");
            }else{
                // Each entry of the caller's list is stamped in place. The type is never sent, so
                // an add, edit or delete reaches the server only as the contents of this list at
                // call time.
                for (int i=0;i < dataList.size(); i++){
                    dataList.get(i).setImei(currentImei);
                }
                //关闭循环引用检测，避免输出$ref
                String dataStr = JSON.toJSONString(dataList, SerializerFeature.DisableCircularReferenceDetect);
                // 1 define the request body
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                // The body is joined by hand: the quoted IMEI and the serialized array, for
                // example {"imei":"861","data":[{...}]} for one contact.
                String jsonStr = "{\"imei\":" + JSON.toJSONString(currentImei) + ",\"data\":" + dataStr + "}";
                RequestBody body = RequestBody.create(mediaType, jsonStr);
                // The PUT path has no query string; the IMEI travels only in the body.
                OkHttpUtils
                        .put()
                        .url("http://watch.example:8000/equipmentsetting/contracts/")
                        .requestBody(body)
                        .tag(className)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                // A connect timeout gives the same message whatever the type.
                                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){

                                    myCallBack.Fail("网络连接超时");
                                }else{
                                    // The failure message depends on type; with a type other than
                                    // add, update or delete, onError returns without calling the
                                    // callback.
                                    if ("add".equals(type)){

                                        myCallBack.Fail("添加联系人失败");
                                    }else if ("update".equals(type)){

                                        myCallBack.Fail("修改联系人失败");
                                    }else if ("delete".equals(type)){

                                        myCallBack.Fail("删除联系人失败");
                                    }
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                // error_no must be present as an integer; it is unboxed into an
                                // int before the branches below.
                                int error_no = JSON.parseObject(response).getInteger("error_no");
                                // On code 0 or 4 the reply is parsed as an Equipment bean, not a
                                // Contact, and each of the three known types passes that same
                                // object to Success.
                                if(error_no == 0){
                                    Equipment equipment = JSON.parseObject(response,Equipment.class);
                                    if ("add".equals(type)){

                                        myCallBack.Success(equipment);
                                    }else if ("update".equals(type)){

                                        myCallBack.Success(equipment);
                                    }else if ("delete".equals(type)){

                                        myCallBack.Success(equipment);
                                    }
                                }else if(error_no == 4){

                                    Equipment equipment = JSON.parseObject(response,Equipment.class);
                                    if ("add".equals(type)){

                                        myCallBack.Success(equipment);
                                    }else if ("update".equals(type)){

                                        myCallBack.Success(equipment);

                                    }else if ("delete".equals(type)){

                                        myCallBack.Success(equipment);
                                    }
                                }else{
                                    // Code 9 is singled out only for add, where it means the
                                    // contact was already added; for update and delete every
                                    // non-success code gives the plain failure message.
                                    if ("add".equals(type)){
                                        if(error_no == 9){

                                            myCallBack.Fail("已添加过该联系人");
                                        }else{

                                            myCallBack.Fail("添加联系人失败");
                                        }
                                    }else if ("update".equals(type)){

                                        myCallBack.Fail("修改联系人失败");
                                    }else if ("delete".equals(type)){

                                        myCallBack.Fail("删除联系人失败");
                                    }
                                }

                            }
                        });
            }
        }
    }
}
