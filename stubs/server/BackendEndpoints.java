// Stand-in for the app's backend: remote configs, users keyed by device id, pay orders and the pay
// providers' notices of them, failed-order reports and the task reward's gold, kept in memory; every
// answer is {"succ", "msg", "data"}.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

final class BackendEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** profileKey -> profileValue. */
    static final Map<String, String> CONFIGS = new ConcurrentHashMap<>();
    /** deviceId -> the user: the last CreateUserReq fields plus userId, isMember, isBindPhone. */
    static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();
    /** user key (userId, else deviceId) -> gold total. */
    static final Map<String, Long> GOLD = new ConcurrentHashMap<>();
    static final List<JsonObject> ORDERS = new CopyOnWriteArrayList<>();
    static final List<String> FAILED_REPORTS = new CopyOnWriteArrayList<>();
    private static final AtomicLong USER_SEQ = new AtomicLong();
    private static final AtomicLong ORDER_SEQ = new AtomicLong();
    /** Where the pay providers send their notice of a paid order. */
    private static volatile String notifyUrl = "";

    private BackendEndpoints() {
    }

    /** Forgets everything and sets the default configs, whose pages live on base. */
    static synchronized void reset(String base) {
        CONFIGS.clear();
        USERS.clear();
        GOLD.clear();
        ORDERS.clear();
        FAILED_REPORTS.clear();
        USER_SEQ.set(0);
        ORDER_SEQ.set(0);
        notifyUrl = base + "/api/pay/notify";
        CONFIGS.put("group_probability", "50");
        JsonObject payUrl = new JsonObject();
        payUrl.addProperty("url_a", base + "/pay/a.html");
        payUrl.addProperty("url_b", base + "/pay/b.html");
        CONFIGS.put("pay_url", payUrl.toString());
        CONFIGS.put("refund_url", base + "/pay/refund.html");
    }

    /** POST api/config/get and api/config/info: {"appCode", "profileKey"} -> {"profileKey", "profileValue"}. */
    static Response config(Request req) {
        String key = string(req.json(), "profileKey");
        if (key.isEmpty()) return fail("profileKey required");
        String value = CONFIGS.get(key);
        if (value == null) return fail("no config " + key);
        JsonObject data = new JsonObject();
        data.addProperty("profileKey", key);
        data.addProperty("profileValue", value);
        return ok(data);
    }

    /**
     * POST api/user/create: a CreateUserReq. The first call of a device id creates the user, later
     * calls update its fields and return the same user: {"userId", "isMember", "isBindPhone"}.
     */
    static Response createUser(Request req) {
        JsonObject body = req.json();
        String deviceId = string(body, "deviceId");
        if (deviceId.isEmpty()) return fail("deviceId required");
        JsonObject user;
        synchronized (USERS) {
            user = USERS.get(deviceId);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userId", String.valueOf(100000 + USER_SEQ.incrementAndGet()));
                user.addProperty("isMember", "0");
                user.addProperty("isBindPhone", 0);
                USERS.put(deviceId, user);
            }
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equals("userId") && !e.getKey().equals("isMember") && !e.getKey().equals("isBindPhone")) {
                    user.add(e.getKey(), e.getValue());
                }
            }
        }
        return ok(userInfo(user));
    }

    /**
     * POST api/pay/order: {"userId", "sku", "payChannel", "orderEntrance"} -> {"payStr" (an Alipay
     * order string with its notify_url), "payParam" (WeChat pay parameters; the prepay id names the
     * order)}, for a new numbered, unpaid order.
     */
    static Response payOrder(Request req) {
        JsonObject body = req.json();
        String userId = string(body, "userId");
        if (userId.isEmpty()) return fail("userId required");
        String sku = string(body, "sku");
        String channel = string(body, "payChannel");
        String orderNo = "BX" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", ORDER_SEQ.incrementAndGet());
        String amount = sku.isEmpty() ? "0" : sku;
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("userId", userId);
        order.addProperty("sku", sku);
        order.addProperty("amount", amount);
        order.addProperty("payChannel", channel);
        order.addProperty("orderEntrance", string(body, "orderEntrance"));
        order.addProperty("prepayId", "wx" + orderNo);
        order.addProperty("paid", false);
        ORDERS.add(order);

        String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", orderNo);
        biz.addProperty("total_amount", amount);
        biz.addProperty("subject", "VIP " + sku);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        String unsigned = "app_id=local&biz_content=" + enc(biz.toString()) + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&notify_url=" + enc(notifyUrl) + "&sign_type=RSA2&timestamp=" + enc(timestamp) + "&version=1.0";
        // The sign here is a SHA-256 hex digest of the unsigned string, not the SHA256withRSA
        // signature that Alipay's sign_type RSA2 stands for.
        String payStr = unsigned + "&sign=" + enc(ImageFacts.sha256Hex(unsigned));

        String nonce = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject wx = new JsonObject();
        wx.addProperty("appId", "local");
        wx.addProperty("partnerid", "local");
        wx.addProperty("prepayid", "wx" + orderNo);
        wx.addProperty("package", "Sign=WXPay");
        wx.addProperty("nonceStr", nonce);
        wx.addProperty("timeStamp", time);
        // WeChat Pay's v2 sign is an uppercase MD5 or HMAC-SHA256 of these fields plus the
        // merchant key; here it is the first 32 hex digits of an unkeyed SHA-256.
        wx.addProperty("sign", ImageFacts.sha256Hex("appid=local&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=local&prepayid=wx"
                + orderNo + "&timestamp=" + time).substring(0, 32).toUpperCase());

        JsonObject data = new JsonObject();
        data.addProperty("payStr", payStr);
        data.add("payParam", wx);
        return ok(data);
    }

    /**
     * POST api/pay/notify: a pay provider's notice, form {"out_trade_no" or "prepay_id",
     * "trade_status"}. TRADE_SUCCESS marks the order paid and makes its user a member.
     */
    static Response payNotify(Request req) {
        String orderNo = req.param("out_trade_no"), prepayId = req.param("prepay_id");
        // Any notice whose trade_status is TRADE_SUCCESS is accepted with no sign to verify,
        // whereas Alipay signs its notices for the merchant to check.
        if (!"TRADE_SUCCESS".equals(req.param("trade_status"))) return fail("trade not paid");
        for (JsonObject order : ORDERS) {
            if (string(order, "orderNo").equals(orderNo) || string(order, "prepayId").equals(prepayId)) {
                order.addProperty("paid", true);
                for (JsonObject user : USERS.values()) {
                    if (string(user, "userId").equals(string(order, "userId"))) user.addProperty("isMember", "1");
                }
                return ok(JsonNull.INSTANCE);
            }
        }
        return fail("no order");
    }

    /** POST api/pay/failed: {"content"}; the report is kept and counted. */
    static Response payFailed(Request req) {
        FAILED_REPORTS.add(string(req.json(), "content"));
        return ok(JsonNull.INSTANCE);
    }

    /**
     * POST api/task/addGold: {"userId", "deviceId", "ecpm", "isDouble", ...}: adds ecpm / 10 gold
     * (at least 1, doubled when isDouble is "1") to the user's total -> {"gold", "myGold"}, both at
     * the top level and under data.
     */
    static Response addGold(Request req) {
        JsonObject body = req.json();
        String key = string(body, "userId");
        if (key.isEmpty()) key = string(body, "user_id");
        if (key.isEmpty()) key = string(body, "deviceId");
        if (key.isEmpty()) return fail("userId required");
        double ecpm;
        try {
            ecpm = Double.parseDouble(string(body, "ecpm"));
        } catch (NumberFormatException e) {
            ecpm = 0;
        }
        long gold = Math.max(1, Math.round(ecpm / 10));
        if ("1".equals(string(body, "isDouble"))) gold *= 2;
        long total = GOLD.merge(key, gold, Long::sum);
        JsonObject data = new JsonObject();
        data.addProperty("gold", gold);
        data.addProperty("myGold", total);
        JsonObject res = envelope(true, "", data);
        res.addProperty("gold", gold);
        res.addProperty("myGold", total);
        return Response.json(200, res);
    }

    static JsonObject userInfo(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("userId", string(user, "userId"));
        data.addProperty("isMember", string(user, "isMember"));
        data.addProperty("isBindPhone", user.get("isBindPhone").getAsInt());
        return data;
    }

    static List<JsonObject> orders() {
        return new ArrayList<>(ORDERS);
    }

    static Response ok(JsonElement data) {
        return Response.json(200, envelope(true, "", data));
    }

    static Response fail(String msg) {
        return Response.json(200, envelope(false, msg, JsonNull.INSTANCE));
    }

    private static JsonObject envelope(boolean succ, String msg, JsonElement data) {
        JsonObject res = new JsonObject();
        res.addProperty("succ", succ);
        res.addProperty("msg", msg);
        res.add("data", data);
        return res;
    }

    /** A member as text ("" when absent or null). */
    static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        if (e == null || e.isJsonNull()) return "";
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
