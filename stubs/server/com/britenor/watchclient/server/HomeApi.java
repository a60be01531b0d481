package com.britenor.watchclient.server;

import com.alibaba.fastjson.JSONObject;

import static com.britenor.watchclient.server.BackendServer.*;

/**
 * Home tab, location and main-screen commands (stand-in backend). None of these URLs is in the tree,
 * so models follow this; hosts are free (all reach this server), e.g. watch.service.example:8000:
 * GET  /common/currentEquipment/?admin_user=      -> EquipmentInfo: the user's current watch profile
 *      (see EquipmentApi) as data and at top level; 5 if he has none
 * GET  /equipmentsetting/equipmentSupport/?imei=  -> EquipmentSupport at top level {error_no, imei,
 *      sw_version, model, is_support_*: true for every feature, but those a test turns off in
 *      settings(imei) "support", e.g. {is_support_mifi: false}}
 * GET  /common/banner/                            -> MainBanner {error_no, data:[{title, image_url}]} (BANNERS)
 * POST /commander/remotePoweroff/, /commander/silenceCall/, /commander/findWatch/  form imei
 *      (admin_user may come too) -> {error_no}: 0 and kept in COMMANDS, or 4 while the watch is offline
 * GET  /location/lastPosition/?imei=              -> LocationInfo2 {error_no, data:{imei, point:
 *      {latitude, longitude} (text), address, time, battery, steps, kind, mode, status, level,
 *      deviation, direction, incharging, speed}}; 5 if the watch never reported one
 */
public final class HomeApi {
    private static final String[] FEATURES = ("addressbook dial sport findequipment alarm classmute remotepower sos_settings"
            + " funcswitch quickdial historytrack wechat videochat audiochat album remote_camera remote_record remote_listen"
            + " english_learning reserve_power data_limit timing_switch child_guard magic_answer recharge wifi_setting mifi").split(" ");

    static void register() {
        route("GET", "/common/currentEquipment/", r -> {
            String user = r.need("admin_user"), imei = CURRENT.get(user);
            return imei == null ? err(5, "未设置当前设备") : okData(profile(imei, user));
        });
        route("GET", "/equipmentsetting/equipmentSupport/", r -> {
            String imei = r.imei();
            JSONObject out = ok().fluentPut("imei", imei).fluentPut("sw_version", "1.0").fluentPut("model", "watch");
            for (String f : FEATURES) out.put("is_support_" + f, true);
            return out.fluentPutAll(obj(imei, "support"));
        });
        route("GET", "/common/banner/", r -> ok().fluentPut("data", BANNERS));
        for (final String cmd : new String[]{"remotePoweroff", "silenceCall", "findWatch"}) {
            route("POST", "/commander/" + cmd + "/", r -> {
                command(reach(r.imei()), cmd);
                return ok();
            });
        }
        route("GET", "/location/lastPosition/", r -> {
            Object position = settings(r.imei()).get("position");
            return position == null ? err(5, "暂无位置信息") : ok().fluentPut("data", position);
        });
    }
}
