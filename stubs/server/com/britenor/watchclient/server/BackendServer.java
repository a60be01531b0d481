package com.britenor.watchclient.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's backend: one HTTP server on 127.0.0.1:8000 for the hosts api.example,
 * api.service.example, watch.example, watch.service.example and watch-server.example (stubs/hosts
 * maps them here). It routes by path; each area registers its routes in its own *Api class. State is
 * in memory; registered watches come from stubs/server/imeis.txt (property backend.imeis overrides).
 * Every answer is HTTP 200 with JSON holding an integer error_no:
 * 0 ok, 1 parameter missing or unknown path, 2 exception, 3 watch not registered, 5 not found (not
 * bound, no current watch, no position, no such message or account request), 6 watch full or already
 * has an admin, 8 profile change refused, 9 contact listed twice, 10 account exists, 11 no such
 * account, 12 wrong password, 13 wrong verification code, 26 bind request sent to the admin,
 * 27 already bound. 4 (watch offline), while DeviceApi.offline marks the watch offline: a command
 * (reach) is not sent and a Wi-Fi or Mi-Fi change not stored; a setting save (objectSetting, quick
 * dial, the lists) is stored all the same (online) for the watch to apply later.
 */
public final class BackendServer {
    public static final int PORT = 8000;
    public static final int MAX_BINDERS = 10;

    // State, public so that tests can read what the server stored.
    public static final Map<String, JSONObject> USERS = new HashMap<>();          // username -> {username, password, nickname, head}
    public static final Map<String, JSONObject> WATCHES = new LinkedHashMap<>();  // imei -> {imei, nickname, head, gender, birthday, height, weight, phone, kind}
    public static final Map<String, Map<String, String>> BINDS = new LinkedHashMap<>(); // imei -> user -> relation, in bind order
    public static final Map<String, String> ADMINS = new HashMap<>();             // imei -> admin user
    public static final Map<String, String> CURRENT = new HashMap<>();            // user -> current imei
    public static final Map<String, JSONObject> SETTINGS = new HashMap<>();       // imei -> setting name -> value
    public static final List<JSONObject> REQUESTS = new ArrayList<>();            // pending {imei, admin_user (the requester), relation, time}
    public static final List<JSONObject> MESSAGES = new ArrayList<>();            // {id, imei, kind, time, summary, content}
    public static final List<String> COMMANDS = new ArrayList<>();                // "imei CMD" sent to watches
    public static final Map<String, String> CODES = new HashMap<>();              // phone -> verification code
    public static final Map<String, byte[]> FILES = new HashMap<>();              // served path -> bytes
    public static final JSONObject APP = new JSONObject(true);                    // published app version
    public static final List<JSONObject> BANNERS = new ArrayList<>();             // home banners {title, image_url}
    static int seq;

    public interface Handler { Object handle(Req r) throws Exception; }

    /** Thrown by a handler to answer with that error_no. */
    public static final class Fail extends RuntimeException {
        final int no;
        public Fail(int no, String msg) { super(msg); this.no = no; }
    }

    private static final Map<String, Handler> ROUTES = new HashMap<>();
    private static HttpServer server;

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        reset();
        AccountApi.register();
        EquipmentApi.register();
        SettingsApi.register();
        MessagesPayApi.register();
        HomeApi.register();
        DeviceApi.register();
        try {
            // The address that stubs/hosts gives the backend hosts (127.0.0.1).
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.example"), PORT), 0);
        } catch (IOException e) {
            throw new UncheckedIOException("port " + PORT, e);
        }
        server.createContext("/", BackendServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.out.println("[backend] listening on " + server.getAddress());
    }

    /** Forgets everything but the registered watches. */
    public static synchronized void reset() {
        USERS.clear(); WATCHES.clear(); BINDS.clear(); ADMINS.clear(); CURRENT.clear(); SETTINGS.clear();
        REQUESTS.clear(); MESSAGES.clear(); COMMANDS.clear(); CODES.clear(); FILES.clear(); APP.clear(); BANNERS.clear();
        seq = 0;
        try {
            for (String line : Files.readAllLines(Paths.get(System.getProperty("backend.imeis", "stubs/server/imeis.txt")), UTF_8)) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) WATCHES.put(line, new JSONObject(true).fluentPut("imei", line));
            }
            FILES.put("/files/banner.png", Files.readAllBytes(Paths.get("stubs/server/banner.png")));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        BANNERS.add(new JSONObject(true).fluentPut("title", "儿童手表").fluentPut("image_url", "http://api.example:" + PORT + "/files/banner.png"));
        FILES.put("/files/watchclient.apk", "stand-in apk".getBytes(UTF_8));
        APP.fluentPut("buildVersion", "1.0").fluentPut("buildVersionNo", "1").fluentPut("buildUpdateDescription", "")
                .fluentPut("downloadURL", "http://api.example:" + PORT + "/files/watchclient.apk");
    }

    public static void route(String method, String path, Handler h) {
        ROUTES.put(method + " " + path, h);
    }

    private static void serve(HttpExchange ex) throws IOException {
        Object out;
        String key = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        synchronized (BackendServer.class) {
            try {
                Req r = new Req(ex);
                Handler h = ROUTES.get(key);
                if (h != null) out = h.handle(r);
                else if ("GET".equals(r.method) && FILES.containsKey(r.path)) out = FILES.get(r.path);
                else out = err(1, "no such path");
            } catch (Fail f) {
                out = err(f.no, f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                out = err(2, e.toString());
            }
        }
        boolean file = out instanceof byte[];
        byte[] body = file ? (byte[]) out : JSON.toJSONString(out).getBytes(UTF_8);
        System.out.println("[backend] " + key + " -> " + (file ? body.length + " bytes" : ((JSONObject) out).get("error_no")));
        ex.getResponseHeaders().set("Content-Type", file ? "application/octet-stream" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ---- answers

    public static JSONObject ok() { return err(0, ""); }

    public static JSONObject err(int no, String msg) {
        return new JSONObject(true).fluentPut("error_no", no).fluentPut("error", msg);
    }

    /** One object, both as data and at top level, so a bean of either shape parses it. */
    public static JSONObject okData(JSONObject o) {
        return ok().fluentPutAll(o).fluentPut("data", o).fluentPut("error_no", 0).fluentPut("error", "");
    }

    // ---- shared state helpers

    public static JSONObject settings(String imei) {
        return (JSONObject) SETTINGS.computeIfAbsent(imei, k -> new JSONObject(true));
    }

    /** A setting kept as an object; created empty. */
    public static JSONObject obj(String imei, String name) {
        return (JSONObject) settings(imei).computeIfAbsent(name, k -> new JSONObject(true));
    }

    /** A setting kept as a list; created empty. */
    public static JSONArray list(String imei, String name) {
        return (JSONArray) settings(imei).computeIfAbsent(name, k -> new JSONArray());
    }

    public static Map<String, String> binders(String imei) {
        Map<String, String> m = BINDS.get(imei);
        return m == null ? Collections.<String, String>emptyMap() : m;
    }

    public static boolean bound(String imei, String user) { return binders(imei).containsKey(user); }

    /** Binds user to the watch; the first binder becomes its admin, a user's first watch his current one. */
    public static void bind(String imei, String user, String relation) {
        BINDS.computeIfAbsent(imei, k -> new LinkedHashMap<>()).put(user, relation == null ? "" : relation);
        ADMINS.putIfAbsent(imei, user);
        CURRENT.putIfAbsent(user, imei);
    }

    /** Unbinds; the admin role passes to the next binder, the current watch to the user's next one. */
    public static void unbind(String imei, String user) {
        Map<String, String> m = BINDS.get(imei);
        m.remove(user);
        if (user.equals(ADMINS.get(imei))) {
            if (m.isEmpty()) ADMINS.remove(imei);
            else ADMINS.put(imei, m.keySet().iterator().next());
        }
        if (imei.equals(CURRENT.get(user))) {
            CURRENT.remove(user);
            List<String> left = watchesOf(user);
            if (!left.isEmpty()) CURRENT.put(user, left.get(0));
        }
    }

    /** GET path?imei= answers the setting at top level over its defaults; setMethod stores what is sent. */
    public static void objectSetting(String path, final String name, String setMethod, final JSONObject defaults) {
        route("GET", path, r -> {
            String imei = r.imei();
            return ok().fluentPutAll(defaults).fluentPutAll(obj(imei, name)).fluentPut("imei", imei);
        });
        route(setMethod, path, r -> {
            store(r, obj(r.imei(), name), defaults);
            return online(r.imei());
        });
    }

    /** 0, or 4 while the watch is offline (what was sent is kept for the watch all the same). */
    public static JSONObject online(String imei) {
        return DeviceApi.isOffline(imei) ? err(4, "设备不在线") : ok();
    }

    /** The imei of a watch that can be reached now; 4 while it is offline. */
    public static String reach(String imei) {
        if (DeviceApi.isOffline(imei)) throw new Fail(4, "设备不在线");
        return imei;
    }

    /** Stores each key of defaults that the request carries, typed like the default. */
    public static void store(Req r, JSONObject into, JSONObject defaults) {
        for (Map.Entry<String, Object> e : defaults.entrySet()) {
            String v = r.p(e.getKey());
            Object d = e.getValue();
            if (v != null) into.put(e.getKey(), d instanceof Boolean ? (Object) Boolean.parseBoolean(v) : d instanceof Integer ? (Object) Integer.valueOf(v) : v);
        }
    }

    public static List<String> watchesOf(String user) {
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, String>> e : BINDS.entrySet()) if (e.getValue().containsKey(user)) out.add(e.getKey());
        return out;
    }

    /** The watch's profile as one binder sees it. */
    public static JSONObject profile(String imei, String user) {
        JSONObject p = new JSONObject(true);
        p.putAll(WATCHES.get(imei));
        p.put("relation", binders(imei).get(user));
        p.put("admin_user", ADMINS.get(imei));
        p.put("is_admin", user != null && user.equals(ADMINS.get(imei)));
        p.put("is_current", imei.equals(CURRENT.get(user)));
        return p;
    }

    public static void command(String imei, String cmd) {
        COMMANDS.add(imei + " " + cmd);
        System.out.println("[backend] watch " + imei + " <- " + cmd);
    }

    /** Keeps an uploaded file and answers its served path. */
    public static String saveFile(String name, byte[] bytes) {
        String path = "/files/" + name + "_" + (++seq) + ".jpg";
        FILES.put(path, bytes);
        return path;
    }

    public static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** A request: query, form (urlencoded or multipart) and JSON body, looked up in that order. */
    public static final class Req {
        private static final Pattern NAME = Pattern.compile("(?:^|[;\\s])name=\"([^\"]*)\"");
        public final String method, path;
        public final Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JSONObject json = new JSONObject();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            parse(ex.getRequestURI().getRawQuery(), query);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, UTF_8).trim();
            if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            else if (text.startsWith("{")) json = JSON.parseObject(text);
            else parse(text, form);
        }

        public String p(String k) {
            return query.containsKey(k) ? query.get(k) : form.containsKey(k) ? form.get(k) : json.getString(k);
        }

        /** A parameter that must be there (error_no 1 if not). */
        public String need(String k) {
            String v = p(k);
            if (v == null || v.isEmpty()) throw new Fail(1, "参数错误: " + k);
            return v;
        }

        public boolean b(String k) { return Boolean.parseBoolean(p(k)); }

        /** The imei sent, which must be a registered watch (error_no 3 if not). */
        public String imei() {
            String imei = need("imei");
            if (!WATCHES.containsKey(imei)) throw new Fail(3, "设备尚未注册");
            return imei;
        }

        private static void parse(String s, Map<String, String> into) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h);
                byte[] data = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length()).getBytes(ISO_8859_1);
                Matcher m = NAME.matcher(head);
                if (!m.find()) continue;
                if (head.contains("filename=")) files.put(m.group(1), data);
                else form.put(m.group(1), new String(data, UTF_8));
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** Runs the stand-in on its own: java ... com.britenor.watchclient.server.BackendServer */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
