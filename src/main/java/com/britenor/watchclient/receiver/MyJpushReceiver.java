/*
 * Dispatches JPush broadcasts by intent action: registration IDs, rich-push callbacks and
 * connection changes are only logged, while custom messages go to processCustomMessage. That
 * method rebroadcasts a device location (kind 9) or a Wi-Fi scan list (kind 17) inside the app's
 * own package. Received notifications of kind 11 or 12 are saved or updated as SystemMessage rows
 * through SystemMessageUtil, and opened notifications start a screen chosen from their kind and
 * the saved login flag. Decisions read static state on MyApplication: loginUserName, currentImei,
 * currentActivity, locationFragmentIsShowing and canSendWifiBroadCast.
 */
package com.britenor.watchclient.receiver;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.britenor.watchclient.app.MyApplication;
import com.britenor.watchclient.bean.AccurateLocationBean;
import com.britenor.watchclient.bean.LocationInfo2;
import com.britenor.watchclient.bean.SystemMessage;
import com.britenor.watchclient.bean.WifiInfo;
import com.britenor.watchclient.ui.activity.WelcomeActivity;
import com.britenor.watchclient.ui.activity.equipment.MessageListActivity;
import com.britenor.watchclient.ui.activity.equipment.SystemMessageActivity;
import com.britenor.watchclient.ui.activity.equipment.WifiSettingListActivity;
import com.britenor.watchclient.util.ActivityChangeUtil;
import com.britenor.watchclient.util.LogUtil;
import com.britenor.watchclient.util.SharedPreferencesUtil;
import com.britenor.watchclient.util.db.SystemMessageUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 极光推送广播接收器
 */
public class MyJpushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Recreated for every broadcast at the start of onReceive and used by the notification branch
     * to read and write SystemMessage rows.
     */
    SystemMessageUtil systemMessageUtil;
    /**
     * Holds the kind parsed from the extras of the latest received or opened notification;
     * processCustomMessage uses its own local kind instead.
     */
    int kind;
    String extras;
    String message;

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception below, such as a missing extra, a non-numeric kind or malformed JSON, ends
        // handling of this broadcast; it is logged and nothing is rethrown.
        try {
            // A broadcast with no extras leaves bundle null, so printBundle below throws and the
            // catch logs it before any action is handled.
            Bundle bundle = intent.getExtras();
            LogUtil.logD("[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
                    + printBundle(bundle));
            systemMessageUtil = new SystemMessageUtil(context);

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtil.logD("[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtil.logD("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                // Local device time in the default time zone; one timestamp is shared by whichever
                // SystemMessage this notification produces.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                String time = sdf.format(new Date());

                LogUtil.logD("[MyReceiver] 接收到推送下来的通知");
                // The notification ID is only logged; it is not used to match or cancel anything.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                LogUtil.logD("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // EXTRA must be a JSON object with a numeric "kind"; notifications of kinds other
                // than 11 and 12 are received without being stored.
                JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                kind = Integer.parseInt(jsonObject.optString("kind"));
                if (kind == 11) {
                    String alertMsg = bundle.getString("cn.jpush.android.ALERT");
                    SystemMessage systemMessage = new SystemMessage();
                    // The alert text decides the outcome: text containing the bind-success phrase
                    // becomes a type 1 "ralation_agree" message with no admin name, and any other
                    // text becomes a type 2 "ralation_disagree" message. For that refusal the last
                    // seven characters of the alert are dropped and the rest is taken as the admin
                    // login name, so a 12-character alert gives its first 5 characters; an alert
                    // shorter than seven characters throws and ends handling.
                    if (alertMsg.contains("绑定设备成功")) {
                        // 管理员同意了我绑定设备
                        systemMessage.setImei("");
                        systemMessage.setAdmin_user("");
                        systemMessage.setContent("管理员同意了您绑定设备");
                        systemMessage.setTime(time);
                        systemMessage.setType(1);
                        systemMessage.setRelation("ralation_agree");
                        systemMessage.setReceiverUser(MyApplication.loginUserName);
                    } else {
                        // 管理员拒绝了我绑定设备
                        String adminLoginName = alertMsg.substring(0, alertMsg.length() - 7);
                        systemMessage.setImei("");
                        systemMessage.setAdmin_user(adminLoginName);
                        systemMessage.setContent(adminLoginName + "拒绝您绑定设备");
                        systemMessage.setTime(time);
                        systemMessage.setType(2);
                        systemMessage.setRelation("ralation_disagree");
                        systemMessage.setReceiverUser(MyApplication.loginUserName);
                    }
                    if (systemMessageUtil == null) {
                        systemMessageUtil = new SystemMessageUtil(context);
                    }
                    // Each kind 11 notification adds a new row; no duplicate check is made, unlike
                    // kind 12.
                    systemMessageUtil.insertSystemMessage(systemMessage);
                } else if (kind == 12) {
                    // 其他用户请求绑定设备
                    String content = jsonObject.optString("content");
                    // The nested "content" value is itself a JSON string holding imei, admin_user
                    // and relation; if it is not valid JSON the constructor throws and nothing is
                    // stored.
                    JSONObject contentJson = new JSONObject(content);
                    String needBindImei = contentJson.optString("imei");
                    String ortherLoginName = contentJson.optString("admin_user");
                    String ralation = contentJson.optString("relation");

                    SystemMessage systemMessage = new SystemMessage();
                    systemMessage.setImei(needBindImei);
                    systemMessage.setAdmin_user(ortherLoginName);
                    systemMessage.setContent(ortherLoginName + "请求绑定设备" + needBindImei);
                    systemMessage.setTime(time);
                    systemMessage.setType(3);
                    systemMessage.setRelation(ralation);
                    systemMessage.setReceiverUser(MyApplication.loginUserName);

                    // Requests are matched on type 3, device IMEI and requesting user: one match
                    // gets its time and relation refreshed instead of adding a duplicate, no match
                    // or a null result inserts the new row, and more than one match stores
                    // nothing.
                    List<SystemMessage> sameRequests = systemMessageUtil.querySystemMessageByQueryBuilderByTypeAndImeiAndAdminUser(3, needBindImei, ortherLoginName);
                    if (sameRequests != null) {
                        if (sameRequests.size() == 1) {
                            sameRequests.get(0).setTime(time);
                            sameRequests.get(0).setRelation(ralation);
                            systemMessageUtil.updateSystemMessage(sameRequests.get(0));
                        } else if (sameRequests.size() == 0) {
                            systemMessageUtil.insertSystemMessage(systemMessage);
                        }
                    } else {
                        systemMessageUtil.insertSystemMessage(systemMessage);
                    }

                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtil.logD("[MyReceiver] 用户点击打开了通知");
                // The saved flag defaults to false, so a user who never logged in is always sent
                // to WelcomeActivity for the handled kinds.
                boolean isLogin = SharedPreferencesUtil.getValue(context, "isLogin", false);

                JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                kind = Integer.parseInt(jsonObject.optString("kind"));

                Intent i = new Intent();
                // Kinds 1 to 5 share MessageListActivity and differ only in the titleName extra:
                // low battery, SMS records, call records, safe-zone alerts and SOS records.
                if (kind <= 5 && kind >= 1) {
                    if (isLogin) {
                        i.setClass(context, MessageListActivity.class);
                        if (kind == 1) {
                            i.putExtra("titleName", "低电量提醒");
                        } else if (kind == 2) {
                            i.putExtra("titleName", "短信记录");
                        } else if (kind == 3) {
                            i.putExtra("titleName", "通话记录");
                        } else if (kind == 4) {
                            i.putExtra("titleName", "安全区域提醒");
                        } else if (kind == 5) {
                            i.putExtra("titleName", "SOS记录");
                        }
                    } else {
                        i.setClass(context, WelcomeActivity.class);
                    }
                } else if (kind == 11) {
                    if (isLogin) {
                        i.setClass(context, SystemMessageActivity.class);
                    } else {
                        i.setClass(context, WelcomeActivity.class);
                    }
                } else if (kind == 12) {
                    // The content is parsed before the login check, so malformed content aborts
                    // the open even for a logged-out user.
                    String content = jsonObject.optString("content");
                    JSONObject contentJson = new JSONObject(content);
                    String needBindImei = contentJson.optString("imei");
                    String ortherLoginName = contentJson.optString("admin_user");

                    if (isLogin) {
                        i.setClass(context, SystemMessageActivity.class);
                        // The tapped request's device IMEI and requesting user are passed on so
                        // the system message screen receives them.
                        i.putExtra("needBindImei", needBindImei);
                        i.putExtra("ortherLoginName", ortherLoginName);
                    } else {
                        i.setClass(context, WelcomeActivity.class);
                    }
                } else {
                    // Any other kind opens nothing.
                    return;
                }
                // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP
                // brings an existing instance forward by closing the activities above it.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityChangeUtil.startActivity(context, i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtil.logD("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is absent.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtil.logW("[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtil.logD("[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            LogUtil.logE("[MyReceiver] " + intent.getAction() + " not handled: " + e);
        }
    }


    // 打印所有的 intent extra 数据
    private String printBundle(Bundle bundle) {
        // Builds one line per bundle key, reading the notification ID as an int, the connection
        // flag as a boolean and EXTRA as JSON, because reading those with getString would not show
        // their values.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds nothing to the text and only logs an info line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtil.logI("This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each key of the EXTRA JSON gets its own line, e.g. {"kind":"11"} appends
                        // "key:cn.jpush.android.EXTRA, value: [kind - 11]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed EXTRA is logged and skipped; the remaining keys are still
                    // printed.
                    LogUtil.logE("Get message extra JSON error!");
                }

            } else {
                // Other values are read as strings; a value of another type prints as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    private void processCustomMessage(Context context, Bundle bundle) {
        String message = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");
        LogUtil.logE("message=" + message + "\n" + "extras" + "=" + extras);

        if (isJson(extras)) {
            // If extras has no kind, getInteger returns null and unboxing throws; the exception
            // reaches the catch in onReceive.
            int kind = JSON.parseObject(extras).getInteger("kind");
            // A location is forwarded only while a device is selected and the location fragment is
            // showing; otherwise kind 9 messages are dropped.
            if (!MyApplication.currentImei.equals("") && kind == 9 && MyApplication.locationFragmentIsShowing) {
                AccurateLocationBean accurateLocationBean = JSON.parseObject(extras, AccurateLocationBean.class);
                String imei = accurateLocationBean.getPosition().getImei();
                // Positions for any device other than the selected one are ignored.
                if (imei.equals(MyApplication.currentImei)) {
                    // Copies the pushed position field by field into the LocationInfo2 shape that
                    // the location screen receives, with the coordinates turned into strings.
                    LocationInfo2 locationInfo2 = new LocationInfo2();
                    LocationInfo2.DataBean dataBean = new LocationInfo2.DataBean();
                    dataBean.setDeviation(accurateLocationBean.getPosition().getDeviation());
                    dataBean.setStatus(accurateLocationBean.getPosition().getStatus());
                    dataBean.setKind(accurateLocationBean.getPosition().getKind());
                    dataBean.setTime(accurateLocationBean.getPosition().getTime());
                    dataBean.setLevel(accurateLocationBean.getPosition().getLevel());
                    dataBean.setBattery(accurateLocationBean.getPosition().getBattery());
                    // A missing coordinate is passed on as "null".
                    String latitude = String.valueOf(accurateLocationBean.getPosition().getPoint().getLatitude());
                    String longitude = String.valueOf(accurateLocationBean.getPosition().getPoint().getLongitude());

                    LocationInfo2.DataBean.PointBean pointBean = new LocationInfo2.DataBean.PointBean();
                    pointBean.setLatitude(latitude);
                    pointBean.setLongitude(longitude);

                    dataBean.setPoint(pointBean);
                    dataBean.setDirection(accurateLocationBean.getPosition().getDirection());
                    dataBean.setIncharging(accurateLocationBean.getPosition().getIncharging());
                    dataBean.setSteps(accurateLocationBean.getPosition().getSteps());
                    dataBean.setMode(accurateLocationBean.getPosition().getMode());
                    dataBean.setAddress(accurateLocationBean.getPosition().getAddress());
                    dataBean.setImei(accurateLocationBean.getPosition().getImei());
                    dataBean.setSpeed(accurateLocationBean.getPosition().getSpeed());

                    locationInfo2.setData(dataBean);

                    // Uses the same action as the Wi-Fi list broadcast below; the two differ in
                    // their extras, "locationInfo" here versus "wifiInfo" and "currentWifiName".
                    // setPackage keeps the broadcast inside this app.
                    Intent intent = new Intent("ACTION_RECEIVER_WIFISETTING_GETED");
                    Bundle locationBundle = new Bundle();
                    locationBundle.putSerializable("locationInfo", locationInfo2);
                    intent.putExtras(locationBundle);
                    context.sendBroadcast(intent.setPackage(context.getPackageName()));
                }

            } else if (kind == 17) {
                // The Wi-Fi data is nested three deep: extras holds a "wifi_json" string, that
                // string holds "wifilist" and "current_wifi", and wifilist maps network names to
                // strengths. jsonStr is reused for the first two levels.
                com.alibaba.fastjson.JSONObject extrasJson = JSON.parseObject(extras);
                Iterator<Map.Entry<String, Object>> iterator = extrasJson.entrySet().iterator();
                String jsonStr = "";
                String curWifiName = "";
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    LogUtil.logE(key + ":" + value);
                    if (key.equals("wifi_json")) {
                        jsonStr = "" + value;
                    }
                }
                LogUtil.logE("jsonStr:" + jsonStr);
                LogUtil.logE("---------------------------------------");
                // If extras had no wifi_json key, jsonStr is still empty, parseObject returns null
                // and the next line throws.
                com.alibaba.fastjson.JSONObject wifiJson = JSON.parseObject(jsonStr);
                Iterator<Map.Entry<String, Object>> wifiJsonIterator = wifiJson.entrySet().iterator();
                while (wifiJsonIterator.hasNext()) {
                    Map.Entry<String, Object> entry = wifiJsonIterator.next();
                    if (entry.getKey().equals("wifilist")) {
                        jsonStr = entry.getValue() + "";
                    }
                    if (entry.getKey().equals("current_wifi")) {
                        curWifiName = entry.getValue() + "";
                    }
                }

                // Each entry of wifilist is a network name mapped to a strength, e.g.
                // {"HomeNet":"-45"} gives one WifiInfo named HomeNet with strength -45; a
                // non-integer strength throws NumberFormatException.
                List<WifiInfo> wifilist = new ArrayList<>();
                com.alibaba.fastjson.JSONObject wifiListJson = JSON.parseObject(jsonStr);
                Iterator<Map.Entry<String, Object>> wifiListIterator = wifiListJson.entrySet().iterator();
                while (wifiListIterator.hasNext()) {
                    Map.Entry<String, Object> entry = wifiListIterator.next();
                    WifiInfo wifiInfo = new WifiInfo();
                    wifiInfo.setWifiName(entry.getKey() + "");
                    wifiInfo.setStrength(Integer.parseInt(entry.getValue() + ""));
                    wifilist.add(wifiInfo);
                }

                // The list is sent only while WifiSettingListActivity is in front and
                // canSendWifiBroadCast is set; otherwise the parsed result is discarded. The cast
                // works because ArrayList is Serializable.
                if (MyApplication.currentActivity instanceof WifiSettingListActivity && MyApplication.canSendWifiBroadCast) {
                    Intent wifiIntent = new Intent("ACTION_RECEIVER_WIFISETTING_GETED");
                    wifiIntent.putExtra("wifiInfo", (Serializable) wifilist);
                    wifiIntent.putExtra("currentWifiName", curWifiName);
                    context.sendBroadcast(wifiIntent.setPackage(context.getPackageName()));
                }

            }
        } else {
            LogUtil.logE("不是json");
        }
    }

    /**
     * True when fastjson parses the string as a JSON object without throwing; an empty or missing
     * string gives no object and is not JSON.
     */
    public boolean isJson(String jsonString) {
        boolean isJson = false;
        try {
            isJson = com.alibaba.fastjson.JSONObject.parseObject(jsonString) != null;
        } catch (Exception e) { // 抛错 说明JSON字符不完美
            isJson = false;
        }
        return isJson;
    }

}
