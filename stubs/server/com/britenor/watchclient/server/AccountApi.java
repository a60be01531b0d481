package com.britenor.watchclient.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import static com.britenor.watchclient.server.BackendServer.*;

/**
 * Accounts (stand-in backend; these URLs are not in the tree, so models follow this),
 * all on http://api.example:8000, forms unless said:
 * POST /user/sendCode/      phone -> {error_no}; the code is printed and kept, see {@link #code}
 * POST /user/register/      username, password, code -> {error_no} (13 wrong code, 10 exists)
 * POST /user/login/         username, password -> User at top level {error_no, username, nickname,
 *                           head} (11 no account, 12 wrong password)
 * POST /user/resetPassword/ username, password, code -> {error_no} (11, 13)
 * GET  /user/userInfo/?username= -> User at top level (11)
 * PUT  /user/userInfo/      JSON {username, nickname}, or multipart with those text parts plus a
 *                           file part "head" -> the updated User (head = served path, e.g.
 *                           /files/head_13800000000_1.jpg, loaded as http://api.example:8000 + head)
 * POST /user/logout/        username -> {error_no}
 * GET  /app/check/          -> {error_no, data:{buildVersion, buildVersionNo (int as text),
 *                           buildUpdateDescription, downloadURL}}; the download is served too.
 */
public final class AccountApi {
    private static final Random RANDOM = new Random();

    static void register() {
        route("POST", "/user/sendCode/", r -> {
            String phone = r.need("phone");
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            CODES.put(phone, code);
            System.out.println("[backend] SMS to " + phone + ": 验证码 " + code);
            return ok();
        });
        route("POST", "/user/register/", r -> {
            String user = r.need("username");
            checkCode(user, r.need("code"));
            if (USERS.containsKey(user)) return err(10, "该手机号已注册");
            USERS.put(user, new JSONObject(true).fluentPut("username", user).fluentPut("password", r.need("password"))
                    .fluentPut("nickname", user).fluentPut("head", ""));
            return ok();
        });
        route("POST", "/user/login/", r -> {
            JSONObject u = account(r.need("username"));
            if (!u.getString("password").equals(r.p("password"))) return err(12, "密码错误");
            return user(u);
        });
        route("POST", "/user/resetPassword/", r -> {
            JSONObject u = account(r.need("username"));
            checkCode(u.getString("username"), r.need("code"));
            u.put("password", r.need("password"));
            return ok();
        });
        route("GET", "/user/userInfo/", r -> user(account(r.need("username"))));
        route("PUT", "/user/userInfo/", r -> {
            JSONObject u = account(r.need("username"));
            if (r.p("nickname") != null) u.put("nickname", r.p("nickname"));
            if (r.files.containsKey("head")) u.put("head", saveFile("head_" + u.getString("username"), r.files.get("head")));
            return user(u);
        });
        route("POST", "/user/logout/", r -> {
            account(r.need("username"));
            return ok();
        });
        route("GET", "/app/check/", r -> ok().fluentPut("data", APP));
    }

    /** The last verification code sent to this phone, or null. */
    public static String code(String phone) {
        synchronized (BackendServer.class) {
            return CODES.get(phone);
        }
    }

    /** Publishes a new app version for /app/check/. */
    public static void publishApp(int versionNo, String version, String description) {
        synchronized (BackendServer.class) {
            APP.fluentPut("buildVersionNo", String.valueOf(versionNo)).fluentPut("buildVersion", version)
                    .fluentPut("buildUpdateDescription", description);
        }
    }

    private static JSONObject account(String user) {
        JSONObject u = USERS.get(user);
        if (u == null) throw new Fail(11, "账号不存在");
        return u;
    }

    private static void checkCode(String phone, String code) {
        if (!code.equals(CODES.get(phone))) throw new Fail(13, "验证码错误");
        CODES.remove(phone);
    }

    private static JSONObject user(JSONObject u) {
        return ok().fluentPut("username", u.get("username")).fluentPut("nickname", u.get("nickname")).fluentPut("head", u.get("head"));
    }
}
