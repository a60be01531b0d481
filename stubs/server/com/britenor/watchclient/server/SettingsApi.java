package com.britenor.watchclient.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

import static com.britenor.watchclient.server.BackendServer.*;

/**
 * Watch settings and tracking (stand-in backend). Lists (classmute,
 * contracts, elecfence, sosnumbers, alarm): GET ?imei= -> {error_no, data:[...]}, PUT JSON
 * {imei, data:[...]} replaces the whole list as sent. While the watch is offline (see BackendServer),
 * list and quick-dial saves answer 4 and are kept; commands, Wi-Fi and Mi-Fi changes answer 4 and are
 * not. Endpoints the tree lacks, on watch.example:8000:
 * GET /equipmentsetting/alarm/?imei=              -> {error_no, data:[Alarm.DataBean...]} (as saved; the watch's
 *                                                    three alarms, 07:00 Monday to Friday and off, until then)
 * PUT /equipmentsetting/alarm/                    JSON {imei, data:[...]} -> {error_no}
 * GET /equipmentsetting/workmode/?imei=           -> {error_no, imei, workmode} (0 normal, 1 saving, 2 tracking)
 * PUT /equipmentsetting/workmode/                 JSON {imei, workmode} -> {error_no} (read as Equipment)
 * GET /equipmentsetting/allownetworkupload/?imei= -> {error_no, imei, allowupload} (default false)
 * PUT or POST /equipmentsetting/allownetworkupload/  JSON or form {imei, allowupload} -> {error_no}
 * location/history takes starttime and endtime as "yyyy-MM-dd HH:mm:ss" (either may be left out) and
 * answers data:[{imei, point:{latitude, longitude}, address, time, ...}] reported in between.
 */
public final class SettingsApi {
    static void register() {
        listSetting("/equipmentsetting/classmute/", "classmute");
        listSetting("/equipmentsetting/contracts/", "contracts");
        listSetting("/equipmentsetting/elecfence/", "elecfence");
        listSetting("/equipmentsetting/sosnumbers/", "sosnumbers");
        listSetting("/equipmentsetting/alarm/", "alarm");
        route("GET", "/equipmentsetting/alarm/", r -> {
            if (!settings(r.imei()).containsKey("alarm")) {
                for (int i = 0; i < 3; i++) list(r.imei(), "alarm").add(new JSONObject(true).fluentPut("time", "07:00")
                        .fluentPut("repeat", "1111100").fluentPut("enable", false).fluentPut("imei", r.imei()));
            }
            return ok().fluentPut("data", list(r.imei(), "alarm"));
        });
        route("GET", "/equipmentsetting/quickdialnumbers/", r -> ok().fluentPut("data",
                new JSONObject(true).fluentPutAll(QUICKDIAL).fluentPutAll(obj(r.imei(), "quickdial"))));
        route("PUT", "/equipmentsetting/quickdialnumbers/", r -> {
            store(r, obj(r.imei(), "quickdial"), QUICKDIAL);
            return online(r.imei());
        });
        route("POST", "/equipmentsetting/wifiListReport/", r -> {
            command(reach(r.imei()), "WIFI_LIST_REPORT");
            return ok();
        });
        route("POST", "/equipmentsetting/wifiSetting/", r -> {
            store(r, obj(reach(r.imei()), "wifi"), new JSONObject().fluentPut("wifi_name", "").fluentPut("wifi_password", "").fluentPut("is_open", false));
            return ok();
        });
        route("POST", "/equipmentsetting/wifiSwitch/", r -> {
            obj(reach(r.imei()), "wifi").put("is_open", r.b("ison"));
            return ok();
        });
        route("POST", "/equipmentsetting/mifiSetting/", r -> {
            store(r, obj(reach(r.imei()), "mifi"), new JSONObject().fluentPut("ssid", "").fluentPut("password", "").fluentPut("is_open", false));
            return ok();
        });
        route("GET", "/equipmentsetting/sportInfo/", r -> ok().fluentPut("steps", 0).fluentPut("time", now()).fluentPutAll(obj(r.imei(), "sport")));
        route("POST", "/commander/accuratePositioning/", r -> {
            command(reach(r.imei()), "LOCATE");
            return ok();
        });
        route("GET", "/location/history/", r -> {
            String from = r.p("starttime"), to = r.p("endtime");
            JSONArray out = new JSONArray();
            for (Object o : list(r.imei(), "history")) {
                String t = ((JSONObject) o).getString("time");
                if ((from == null || t.compareTo(from) >= 0) && (to == null || t.compareTo(to) <= 0)) out.add(o);
            }
            return ok().fluentPut("data", out);
        });
        objectSetting("/equipmentsetting/workmode/", "workmode", "PUT", new JSONObject().fluentPut("workmode", 0));
        JSONObject upload = new JSONObject().fluentPut("allowupload", false);
        objectSetting("/equipmentsetting/allownetworkupload/", "allownetworkupload", "PUT", upload);
        objectSetting("/equipmentsetting/allownetworkupload/", "allownetworkupload", "POST", upload);
    }

    private static final JSONObject QUICKDIAL = new JSONObject(true).fluentPut("phone1", "").fluentPut("phone2", "")
            .fluentPut("phone3", "").fluentPut("phone4", "");

    /** GET answers the list as last saved; PUT replaces it (contacts: 9 if a phone is listed twice). */
    private static void listSetting(String path, final String name) {
        route("GET", path, r -> ok().fluentPut("data", list(r.imei(), name)));
        route("PUT", path, r -> {
            String imei = r.imei();
            JSONArray data = r.json.getJSONArray("data");
            if (data == null) throw new Fail(1, "参数错误: data");
            if ("contracts".equals(name)) {
                Set<String> phones = new HashSet<>();
                for (int i = 0; i < data.size(); i++) {
                    String phone = data.getJSONObject(i).getString("phone");
                    if (phone != null && !phone.isEmpty() && !phones.add(phone)) return err(9, "已添加过该联系人");
                }
            }
            settings(imei).put(name, data);
            return online(imei);
        });
    }
}
