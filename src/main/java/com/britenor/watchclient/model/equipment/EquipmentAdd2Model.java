/*
 * Binds a watch to an account. It checks the form fields, trims the unit suffixes from height and
 * weight, and sends everything with POST as form parameters. On success the reply is parsed into
 * an EquipmentAdd bean. Failed checks and server error codes come back as Fail messages through
 * MyCallBack.
 */
package com.britenor.watchclient.model.equipment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.bean.EquipmentAdd;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.britenor.watchclient.util.NumberCheckUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

/**
 * 添加第二步模块
 */

public class EquipmentAdd2Model {
    /**
     * The checks run in a fixed order and report only the first problem: network, IMEI, phone
     * present, then sex, birthday, height, weight and phone format. loginCode and relation are
     * sent without any check.
     */
    public void addEquipment(final String className, String imeiCode, String loginCode,
                             String nickName, String sex, String birthday, String height,
                             String weight, String equipmentPhoneNumber, String relation,
                             final MyCallBack myCallBack){
        if (!NetWorkUtil.isNetworkConnected()){
            myCallBack.Fail("请检查网络");
        }else{
            if ("".equals(imeiCode)){
                myCallBack.Fail("设备IMEI不能为空");
            }else if ("".equals(equipmentPhoneNumber)){
                myCallBack.Fail("设备手机号不能为空");
            }else{
                //昵称为空时使用设备手机号
                if ("".equals(nickName)){
                    nickName = equipmentPhoneNumber;
                }
                // These checks run after the nickname default, so an empty nickname never fails.
                if ("".equals(sex)){
                    myCallBack.Fail("性别不能为空");
                }else if ("".equals(birthday)){
                    myCallBack.Fail("生日不能为空");
                }else if ("".equals(height)){
                    myCallBack.Fail("身高不能为空");
                }else if ("".equals(weight)){
                    myCallBack.Fail("体重不能为空");
                }else if(!NumberCheckUtil.isPhoneNum(equipmentPhoneNumber)){
                    myCallBack.Fail("请输入正确的设备手机号");
                }else{
                    //仅konka渠道传客户标识
                    String konka = "";
                    if ("huamiwatch".equals("konka")){
                        konka = "konka";
                    }

                    // Fields go as form parameters, not JSON, and kind is always watch.
                    OkHttpUtils
                            .post()
                            .url("http://watch.example:8000/common/equipmentUse/")
                            .addParams("imei", imeiCode)
                            .addParams("admin_user", loginCode)
                            .addParams("nickname", nickName)
                            .addParams("gender", sex)
                            .addParams("birthday", birthday)
                            .addParams("height", height.substring(0,height.length() - 2))//将'cm'清理出去
                            .addParams("weight", weight.substring(0,weight.length() - 2))//将'kg'清理出去
                            .addParams("phone", equipmentPhoneNumber)
                            .addParams("kind", "watch")
                            .addParams("relation", relation)
                            .addParams("customer",konka)
                            .tag(className)
                            .build()
                            .execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")){
                                        myCallBack.Fail("网络连接超时");
                                    }else{
                                        myCallBack.Fail("添加设备失败");
                                    }
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    // The reply must carry an integer error_no, which is unboxed
                                    // into an int.
                                    int error_no = JSON.parseObject(response).getInteger("error_no");
                                    // Only code 0 yields an EquipmentAdd. Code 6 means already
                                    // bound and 3 means not registered; 2 and every other code
                                    // give the generic failure.
                                    if(error_no == 0){
                                        EquipmentAdd equipmentAdd = JSON.parseObject(response,EquipmentAdd.class);
                                        myCallBack.Success(equipmentAdd);
                                    }else if(error_no == 6){
                                        myCallBack.Fail("设备已经绑定");
                                    }else if(error_no == 3){
                                        myCallBack.Fail("设备尚未注册");
                                    }else if(error_no == 2){
                                        myCallBack.Fail("添加设备失败");
                                    }else {
                                        myCallBack.Fail("添加设备失败");
                                    }

                                }
                            });
                }
            }
        }
    }
}
