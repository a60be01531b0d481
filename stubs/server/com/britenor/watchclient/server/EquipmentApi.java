package com.britenor.watchclient.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

import static com.britenor.watchclient.server.BackendServer.*;

/**
 * Adding, binding, listing and describing watches (stand-in backend).
 * A watch's profile, as the beans EquipmentDetial.DataBean, EquipmentInfo, EquipmentAdd,
 * EquipmentUpdateReturn and EquipmentCurrentReturn read it: {imei, nickname, head, gender, birthday,
 * height, weight, phone, kind, relation (this user's), admin_user, is_admin, is_current}; gender is
 * kept as "1" (boy) or "2" (girl), also when sent as 男/女. A reply
 * with one profile carries it both as "data" and at top level; the list carries data:[profile...].
 * WechatGroupInfo: {error_no, imei, group_id (the imei), group_name, members:[usernames bound]}.
 */
public final class EquipmentApi {
    private static final String[] PROFILE = {"nickname", "gender", "birthday", "height", "weight", "phone", "kind"};

    static void register() {
        Handler check = r -> {
            String imei = r.imei(), user = r.need("admin_user");
            if (bound(imei, user)) return err(27, "您已经绑定该设备，无需再次绑定");
            return ADMINS.containsKey(imei) ? err(26, "设备已有管理员") : ok();
        };
        route("GET", "/common/checkImei/", check);
        route("POST", "/common/equipmentUse/", EquipmentApi::use);
        route("PUT", "/common/equipmentUse/", r -> {
            String imei = r.imei(), user = r.need("admin_user");
            if (!bound(imei, user)) return err(5, "未绑定该设备");
            CURRENT.put(user, imei);
            return okData(profile(imei, user));
        });
        route("DELETE", "/common/equipmentUse/", r -> {
            String imei = r.imei(), user = r.need("admin_user");
            if (!bound(imei, user)) return err(5, "未绑定该设备");
            unbind(imei, user);
            return ok();
        });
        route("GET", "/equipmentsetting/equipmentInfoList/", r -> {
            String user = r.need("admin_user");
            JSONArray list = new JSONArray();
            for (String imei : watchesOf(user)) list.add(profile(imei, user));
            return ok().fluentPut("data", list);
        });
        route("GET", "/equipmentsetting/equipmentInfo/", r -> {
            String imei = r.imei(), user = r.need("admin_user");
            return bound(imei, user) ? okData(profile(imei, user)) : err(5, "未绑定该设备");
        });
        route("PUT", "/equipmentsetting/equipmentInfo/", r -> {
            String imei = r.imei(), user = r.need("admin_user");
            if (!bound(imei, user)) return err(8, "未绑定该设备");
            saveProfile(r, imei);
            if (r.p("relation") != null) BINDS.get(imei).put(user, r.p("relation"));
            if (r.files.containsKey("head")) WATCHES.get(imei).put("head", saveFile("head_" + imei, r.files.get("head")));
            return okData(profile(imei, user));
        });
        route("POST", "/commander/unbindEquipment/", r -> {
            command(r.imei(), r.need("cmd"));
            return ok();
        });
        route("GET", "/chat/familyGroup/", r -> {
            String imei = r.imei();
            return ok().fluentPut("imei", imei).fluentPut("group_id", imei)
                    .fluentPut("group_name", WATCHES.get(imei).getString("nickname")).fluentPut("members", new JSONArray(new ArrayList<>(binders(imei).keySet())));
        });
        objectSetting("/equipmentsetting/goodsetting/", "goodsetting", "PUT", new JSONObject(true).fluentPut("strangercall", false)
                .fluentPut("nopoweroff", false).fluentPut("autoanswer", false).fluentPut("savepower", false));
        objectSetting("/equipmentsetting/funcControl/", "funcControl", "PUT", new JSONObject(true).fluentPut("is_show_dial", true)
                .fluentPut("is_show_wechat", true));
        objectSetting("/equipmentsetting/timingSwitch/", "timingSwitch", "PUT", new JSONObject(true)
                .fluentPut("poweron_enable", false).fluentPut("poweron_time", "07:00").fluentPut("poweron_repeat", "")
                .fluentPut("poweroff_enable", false).fluentPut("poweroff_time", "22:00").fluentPut("poweroff_repeat", ""));
    }

    /**
     * POST /common/equipmentUse/ from three models: with a profile (nickname sent) the caller adds an
     * adminless watch and becomes its admin (0; 6 if it has an admin); without one he asks the admin
     * (26, kept in REQUESTS; 6 if the watch is full) or, on an adminless watch, becomes admin (0).
     */
    private static Object use(Req r) {
        String imei = r.imei(), user = r.need("admin_user");
        if (bound(imei, user)) return err(27, "已绑定该设备");
        if (r.p("nickname") != null) {
            if (ADMINS.containsKey(imei)) return err(6, "设备已经绑定");
            saveProfile(r, imei);
            bind(imei, user, r.p("relation"));
            CURRENT.put(user, imei);
            return okData(profile(imei, user));
        }
        if (binders(imei).size() >= MAX_BINDERS) return err(6, "超过最大绑定人数");
        if (!ADMINS.containsKey(imei)) {
            bind(imei, user, r.p("relation"));
            return ok();
        }
        REQUESTS.removeIf(q -> q.getString("imei").equals(imei) && q.getString("admin_user").equals(user));
        REQUESTS.add(new JSONObject(true).fluentPut("imei", imei).fluentPut("admin_user", user)
                .fluentPut("relation", r.p("relation")).fluentPut("time", now()));
        return err(26, "需等待管理员同意");
    }

    private static void saveProfile(Req r, String imei) {
        for (String k : PROFILE) if (r.p(k) != null) WATCHES.get(imei).put(k, r.p(k));
        // EquipmentAdd2Model sends the gender as typed (男/女), EquipmentInfoModel as 1/2: kept as 1/2.
        String gender = WATCHES.get(imei).getString("gender");
        if ("男".equals(gender) || "女".equals(gender)) WATCHES.get(imei).put("gender", "男".equals(gender) ? "1" : "2");
    }
}
