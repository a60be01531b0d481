package com.britenor.watchclient.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;

import static com.britenor.watchclient.server.BackendServer.*;

/**
 * Watch messages, video-chat minutes and payments (stand-in backend).
 * Billing is faked: orders get made-up WeChat values, nothing is ever paid, minutes never credited.
 * Each order is kept in the watch's setting "orders" ({out_trade_no, total_fee, minutes, subject, supplier,
 * username, queried: times its result was asked for}).
 * The endpoint the tree lacks, on api.service.example:8000:
 * POST /common/bindRequestDeal/  form imei, admin_user (the admin answering), bind_user (the
 *   requester), relation, agree ("1" agree, "0" refuse; a refusal may leave imei out)
 *   -> {error_no}: agree binds bind_user with relation and drops his request (5 if admin_user is
 *   not the watch's admin, 6 if the watch is full); refuse drops bind_user's requests to admin_user's
 *   watches.
 */
public final class MessagesPayApi {
    private static final JSONArray PRICES = JSONArray.parseArray("[{\"title\":\"30分钟 ￥10\",\"price\":1000,\"minutes\":30},"
            + "{\"title\":\"60分钟 ￥18\",\"price\":1800,\"minutes\":60},{\"title\":\"120分钟 ￥30\",\"price\":3000,\"minutes\":120}]");

    static void register() {
        route("GET", "/message/pushinfo/", r -> {
            String imei = r.imei();
            int kind = Integer.parseInt(r.need("kind"));
            JSONArray out = new JSONArray();
            for (JSONObject m : MESSAGES) if (m.getString("imei").equals(imei) && (kind == 0 || m.getIntValue("kind") == kind)) out.add(m);
            return ok().fluentPut("data", out);
        });
        route("DELETE", "/message/pushinfo/", r -> {
            int id = Integer.parseInt(r.need("id"));
            for (Iterator<JSONObject> it = MESSAGES.iterator(); it.hasNext(); ) {
                if (it.next().getIntValue("id") == id) {
                    it.remove();
                    return ok();
                }
            }
            return err(5, "消息不存在");
        });
        route("GET", "/chat/videochatminutes/", r -> ok().fluentPut("data",
                new JSONObject().fluentPut("canuse_minutes", settings(r.imei()).getIntValue("canuse_minutes"))));
        route("GET", "/chat/videochatprice/", r -> ok().fluentPut("data", PRICES));
        route("POST", "/wxpay/nifiedpay/", MessagesPayApi::order);
        route("POST", "/pay/", MessagesPayApi::order);
        route("GET", "/wxpay/payresult/", r -> {
            for (Object o : list(r.imei(), "orders")) {
                JSONObject order = (JSONObject) o;
                if (order.getString("out_trade_no").equals(r.p("out_trade_no"))) {
                    order.put("queried", order.getIntValue("queried") + 1);
                    return ok().fluentPut("orderresult", 0);
                }
            }
            return err(5, "订单不存在").fluentPut("orderresult", 0);
        });
        route("POST", "/common/bindRequestDeal/", r -> {
            String admin = r.need("admin_user"), requester = r.need("bind_user");
            if (!"1".equals(r.p("agree"))) {
                REQUESTS.removeIf(q -> q.getString("admin_user").equals(requester) && admin.equals(ADMINS.get(q.getString("imei"))));
                return ok();
            }
            String imei = r.imei();
            if (!admin.equals(ADMINS.get(imei))) return err(5, "您不是该设备的管理员");
            if (binders(imei).size() >= MAX_BINDERS) return err(6, "超过最大绑定人数");
            bind(imei, requester, r.p("relation"));
            REQUESTS.removeIf(q -> q.getString("imei").equals(imei) && q.getString("admin_user").equals(requester));
            return ok();
        });
    }

    private static Object order(BackendServer.Req r) {
        String no = "T" + System.currentTimeMillis() + (++seq);
        list(r.imei(), "orders").add(new JSONObject(true).fluentPut("out_trade_no", no).fluentPut("total_fee", r.need("total_fee"))
                .fluentPut("minutes", r.p("minutes")).fluentPut("subject", r.p("subject")).fluentPut("supplier", r.p("supplier"))
                .fluentPut("username", r.p("username")).fluentPut("queried", 0));
        return ok().fluentPut("data", new JSONObject(true).fluentPut("prepayid", "wx" + no).fluentPut("noncestr", "n" + no)
                .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("sign", "s" + no)
                .fluentPut("out_trade_no", no));
    }
}
