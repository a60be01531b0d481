package com.britenor.watchclient.server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.britenor.watchclient.server.BackendServer.*;

/**
 * The watch side of the stand-in backend: a test (static methods) or a run (forms to /device/...)
 * plays the watch. POST /device/steps/ imei, steps; /device/position/ imei, latitude, longitude,
 * address; /device/battery/ imei, battery; /device/message/ imei, kind (1-5), summary, content;
 * /device/offline/ imei, offline (true/false): commands and setting saves then answer 4 (see BackendServer).
 * Pushes (JPush) are not sent: a test broadcasts them itself (wifiPush gives a kind-17 push's extras).
 */
public final class DeviceApi {
    static void register() {
        route("POST", "/device/steps/", r -> {
            steps(r.imei(), Integer.parseInt(r.need("steps")));
            return ok();
        });
        route("POST", "/device/position/", r -> {
            position(r.imei(), Double.parseDouble(r.need("latitude")), Double.parseDouble(r.need("longitude")), r.p("address"));
            return ok();
        });
        route("POST", "/device/battery/", r -> ok().fluentPut("id", battery(r.imei(), Integer.parseInt(r.need("battery")))));
        route("POST", "/device/message/", r -> ok().fluentPut("id",
                message(r.imei(), Integer.parseInt(r.need("kind")), r.p("summary"), r.p("content"))));
        route("POST", "/device/offline/", r -> {
            offline(r.imei(), r.b("offline"));
            return ok();
        });
    }

    /** Takes the watch offline (true) or back online (false). */
    public static void offline(String imei, boolean offline) {
        synchronized (BackendServer.class) {
            settings(imei).put("offline", offline);
        }
    }

    static boolean isOffline(String imei) {
        return settings(imei).getBooleanValue("offline");
    }

    /** The watch reports its step count now. */
    public static void steps(String imei, int steps) {
        synchronized (BackendServer.class) {
            obj(imei, "sport").fluentPut("steps", steps).fluentPut("time", now());
        }
    }

    /** The watch reports a position now: the last position, and a point of the history track. */
    public static void position(String imei, double latitude, double longitude, String address) {
        synchronized (BackendServer.class) {
            JSONObject s = settings(imei), sport = obj(imei, "sport");
            JSONObject p = new JSONObject(true).fluentPut("imei", imei)
                    .fluentPut("point", new JSONObject(true).fluentPut("latitude", String.valueOf(latitude)).fluentPut("longitude", String.valueOf(longitude)))
                    .fluentPut("address", address == null ? "" : address).fluentPut("time", now())
                    .fluentPut("battery", s.getIntValue("battery")).fluentPut("steps", sport.getIntValue("steps"))
                    .fluentPut("kind", 0).fluentPut("mode", 0).fluentPut("status", 0).fluentPut("level", 0)
                    .fluentPut("deviation", 0).fluentPut("direction", 0).fluentPut("incharging", 0).fluentPut("speed", 0);
            s.put("position", p);
            list(imei, "history").add(p);
        }
    }

    /** The watch's battery level; also a kind-1 (low battery) message. Answers the message id. */
    public static int battery(String imei, int percent) {
        synchronized (BackendServer.class) {
            settings(imei).put("battery", percent);
            return message(imei, 1, "", String.valueOf(percent));
        }
    }

    public static int sms(String imei, String from, String text) { return message(imei, 2, from, text); }

    public static int call(String imei, boolean incoming, String name, String phone) {
        return message(imei, 3, new JSONObject(true).fluentPut("kind", incoming ? "IN" : "OUT").fluentPut("name", name)
                .fluentPut("phone", phone).toJSONString(), "");
    }

    /** A safe-area event (kind 4); its content is where the watch last reported itself, as text. */
    public static int fence(String imei, boolean out, String fenceName) {
        String where = "";
        synchronized (BackendServer.class) {
            JSONObject p = settings(imei).getJSONObject("position");
            if (p != null) where = p.getString("address") + " (" + p.getJSONObject("point").getString("latitude") + ", "
                    + p.getJSONObject("point").getString("longitude") + ")";
        }
        return message(imei, 4, new JSONObject(true).fluentPut("kind", out ? "OUT" : "IN").fluentPut("name", fenceName).toJSONString(), where);
    }

    public static int sos(String imei, String address) { return message(imei, 5, address, ""); }

    /** A message of kind 1-5 from the watch, time now; answers its id. */
    public static int message(String imei, int kind, String summary, String content) {
        synchronized (BackendServer.class) {
            int id = ++seq;
            MESSAGES.add(new JSONObject(true).fluentPut("id", id).fluentPut("imei", imei).fluentPut("kind", kind)
                    .fluentPut("time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()))
                    .fluentPut("summary", summary == null ? "" : summary).fluentPut("content", content == null ? "" : content));
            return id;
        }
    }

    /** The watch's answer to a Wi-Fi list report (push kind 17): the networks it sees (name -> strength 0..3)
     *  and the one it joined, i.e. the network last set with is_open true. */
    public static String wifiPush(String imei, Map<String, Integer> networks) {
        synchronized (BackendServer.class) {
            JSONObject w = obj(imei, "wifi");
            JSONObject json = new JSONObject(true).fluentPut("wifilist", new JSONObject(new LinkedHashMap<String, Object>(networks)))
                    .fluentPut("current_wifi", w.getBooleanValue("is_open") ? w.getString("wifi_name") : "");
            return new JSONObject(true).fluentPut("kind", 17).fluentPut("wifi_json", json.toJSONString()).toJSONString();
        }
    }

    /** The commands sent to this watch, oldest first. */
    public static List<String> commands(String imei) {
        synchronized (BackendServer.class) {
            List<String> out = new ArrayList<>();
            for (String c : COMMANDS) if (c.startsWith(imei + " ")) out.add(c.substring(imei.length() + 1));
            return out;
        }
    }
}
