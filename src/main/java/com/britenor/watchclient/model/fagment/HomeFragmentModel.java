/*
 * Supplies the data behind the home screen: a user's current device, the features that device
 * supports, the banner images, and the list of feature entries built from those flags. The three
 * network methods check connectivity first and return early with a Fail. Otherwise each sends a
 * tagged GET whose StringCallback maps the reply's error_no to Success or Fail. getOption makes no
 * request and calls back at once, so a caller can fetch the current device, then its
 * EquipmentSupport, and pass that to getOption to build the list.
 */
package com.britenor.watchclient.model.fagment;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.R;
import com.britenor.watchclient.bean.EquipmentInfo;
import com.britenor.watchclient.bean.EquipmentSupport;
import com.britenor.watchclient.bean.MainBanner;
import com.britenor.watchclient.bean.MainBean;
import com.britenor.watchclient.ui.activity.equipment.AboutEquipmentActivity;
import com.britenor.watchclient.ui.activity.equipment.AlarmActivity;
import com.britenor.watchclient.ui.activity.equipment.AllownetworkuploadActivity;
import com.britenor.watchclient.ui.activity.equipment.Chat2Activity;
import com.britenor.watchclient.ui.activity.equipment.ClassMuteActivity;
import com.britenor.watchclient.ui.activity.equipment.ContactActivity;
import com.britenor.watchclient.ui.activity.equipment.ElectricFenceActivity;
import com.britenor.watchclient.ui.activity.equipment.FunctionControlActivity;
import com.britenor.watchclient.ui.activity.equipment.MessageCenterActivity;
import com.britenor.watchclient.ui.activity.equipment.MifiSettingActivity;
import com.britenor.watchclient.ui.activity.equipment.MyScanActivity;
import com.britenor.watchclient.ui.activity.equipment.QuickDialActivity;
import com.britenor.watchclient.ui.activity.equipment.RechargeActivity;
import com.britenor.watchclient.ui.activity.equipment.SOSPhoneActivity;
import com.britenor.watchclient.ui.activity.equipment.SportActivity;
import com.britenor.watchclient.ui.activity.equipment.TimingSwitchActivity;
import com.britenor.watchclient.ui.activity.equipment.UserSettingActivity;
import com.britenor.watchclient.ui.activity.equipment.VideoChargePreviewActivity;
import com.britenor.watchclient.ui.activity.equipment.WifiSettingActivity;
import com.britenor.watchclient.ui.activity.equipment.WorkModeActivity;
import com.britenor.watchclient.util.MyCallBack;
import com.britenor.watchclient.util.NetWorkUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Keeps no fields; every result goes only through the MyCallBack passed in.
 */
public class HomeFragmentModel {

    /**
     * 首页的功能列表: 没有当前设备(equipmentSupport为null)时只有"添加设备";
     * 否则列出设备支持的功能, 每个功能一行: 是否支持, 名称, 图标, 打开的界面
     */
    public void getOption(EquipmentSupport equipmentSupport, MyCallBack myCallBack) {
        // A new list is built on each call, so results from separate calls never share a list.
        List<MainBean> list = new ArrayList<>();
        // A null support object stands for no current device, so the list holds a single entry
        // that opens the scanning screen for adding a device.
        if (equipmentSupport == null) {
            list.add(new MainBean("添加设备", R.drawable.main_add, MyScanActivity.class));
        } else {
            // Entries are added in this fixed order, each only when its flag is true, so the list
            // order follows these lines.
            option(list, equipmentSupport.isIs_support_quickdial(), "快捷拨号", R.drawable.main_quickdial, QuickDialActivity.class);
            option(list, equipmentSupport.isIs_support_sport(), "运动计步", R.drawable.main_sport, SportActivity.class);
            option(list, equipmentSupport.isIs_support_wifi_setting(), "WiFi设置", R.drawable.main_wifi, WifiSettingActivity.class);
            option(list, equipmentSupport.isIs_support_mifi(), "Mi-Fi", R.drawable.main_mifi, MifiSettingActivity.class);
            option(list, equipmentSupport.isIs_support_recharge(), "充值", R.drawable.main_recharge, RechargeActivity.class);
            option(list, equipmentSupport.isIs_support_videochat(), "视频充值", R.drawable.main_videochat, VideoChargePreviewActivity.class);
            option(list, equipmentSupport.isIs_support_alarm(), "闹钟", R.drawable.main_alarm, AlarmActivity.class);
            option(list, equipmentSupport.isIs_support_classmute(), "上课禁用", R.drawable.main_classmute, ClassMuteActivity.class);
            option(list, equipmentSupport.isIs_support_addressbook(), "通讯录", R.drawable.main_contact, ContactActivity.class);
            // Several entries pass true instead of a flag. Even with every flag false, the list
            // still holds six entries: safe area, care settings, work mode, network upload,
            // message center and about.
            option(list, true, "安全区域", R.drawable.main_fence, ElectricFenceActivity.class);
            option(list, equipmentSupport.isIs_support_sos_settings(), "SOS号码", R.drawable.main_sos, SOSPhoneActivity.class);
            option(list, equipmentSupport.isIs_support_timing_switch(), "定时开关机", R.drawable.main_timing, TimingSwitchActivity.class);
            option(list, equipmentSupport.isIs_support_funcswitch(), "功能开关", R.drawable.main_funcswitch, FunctionControlActivity.class);
            option(list, true, "贴心设置", R.drawable.main_caresetting, UserSettingActivity.class);
            option(list, true, "工作模式", R.drawable.main_workmode, WorkModeActivity.class);
            option(list, true, "允许网络上传", R.drawable.main_upload, AllownetworkuploadActivity.class);
            option(list, equipmentSupport.isIs_support_audiochat(), "微聊", R.drawable.main_chat, Chat2Activity.class);
            option(list, true, "消息中心", R.drawable.main_message, MessageCenterActivity.class);
            option(list, true, "关于设备", R.drawable.main_about, AboutEquipmentActivity.class);
        }
        // Success runs on the caller's thread with the finished list, before getOption returns.
        myCallBack.Success(list);
    }

    /**
     * Appends one MainBean of name, icon and target screen when support is true; otherwise the
     * list is left unchanged.
     */
    private void option(List<MainBean> list, boolean support, String name, int icon, Class<?> target) {
        if (support) {
            list.add(new MainBean(name, icon, target));
        }
    }

    /**
     * 查询用户的当前设备, 没有当前设备时返回null
     */
    public void getCurrentEquipmentByUser(String className, String loginUserName, final MyCallBack myCallBack) {
        // Returns right after the failure, so no request is built while offline.
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        OkHttpUtils.get().url("http://api.service.example:8000/common/currentEquipment/?admin_user=" + loginUserName)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("查询当前设备失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // There are three outcomes: 0 yields a parsed EquipmentInfo, 5 is a success
                // carrying null, and anything else fails.
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    myCallBack.Success(JSON.parseObject(response, EquipmentInfo.class));
                } else if (error_no == 5) {
                    // Code 5 reports that the user has no current device rather than an error, so
                    // callers must null-check the Success value.
                    myCallBack.Success(null);
                } else {
                    myCallBack.Fail("查询当前设备失败");
                }
            }
        });
    }

    /**
     * 查询设备支持的功能
     */
    public void getEquipmentSupport(String className, String imei, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        // An empty imei is rejected after the network check, so this request is sent only once a
        // current device is known.
        if ("".equals(imei)) {
            myCallBack.Fail("请先设置当前设备");
            return;
        }
        OkHttpUtils.get().url("http://api.example:8000/equipmentsetting/equipmentSupport/?imei=" + imei)
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // As in the other requests, only a connect timeout recognised by the exception
                // text gets the timeout message.
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("查询设备支持的功能失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    // Only error_no 0 counts as success here, unlike the device settings requests,
                    // which also accept 4.
                    myCallBack.Success(JSON.parseObject(response, EquipmentSupport.class));
                } else {
                    myCallBack.Fail("查询设备支持的功能失败");
                }
            }
        });
    }

    /**
     * 首页轮播图
     */
    public void getBanner(String className, final MyCallBack myCallBack) {
        if (!NetWorkUtil.isNetworkConnected()) {
            myCallBack.Fail("请检查网络");
            return;
        }
        // The banner request needs no user or device, so connectivity is the only check.
        OkHttpUtils.get().url("http://api.example:8000/common/banner/")
                .tag(className).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (e.toString().contains("java.net.SocketTimeoutException: connect timed out")) {
                    myCallBack.Fail("网络连接超时");
                } else {
                    myCallBack.Fail("获取轮播图失败");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                int error_no = JSON.parseObject(response).getInteger("error_no");
                if (error_no == 0) {
                    // The whole reply is parsed into MainBanner after error_no has been read from
                    // a first parse.
                    myCallBack.Success(JSON.parseObject(response, MainBanner.class));
                } else {
                    myCallBack.Fail("获取轮播图失败");
                }
            }
        });
    }
}
