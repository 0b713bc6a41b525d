/*
 * Stand-in routes for the app's backend (user center, config, pay, settings, logs, invite, the game
 * page and its resource zip), registered on StubServer. The game's own server is not rebuilt: the
 * page the engine loads is a list of the calls the game makes into native code. Answers are made
 * from what each request carries and from the little state kept here (users, SMS codes, orders).
 * An order is never paid unless a test calls setPaid. Answers use the app's envelope
 * {"code":"0","msg":"","data":...}.
 */
package stubserver;

import com.google.gson.Gson;
import com.vinda.LogCrypto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class AppRoutes {

    /** Newest app version code and game resource version the backend offers. */
    public static volatile int latestAppVersionCode = 26;
    public static volatile String latestResourceVersion = "202012211900";
    /** The settings switch "showRealNameAuthBeforeRecharge" ("1" on). */
    public static volatile String realNameBeforeRecharge = "0";

    /** The game page: each line "<external interface> <message>" is one call of the game into native code. */
    public static volatile String gamePage =
            "jsToNative {\"method\":\"getCommonParams\",\"params\":\"{}\",\"callbackName\":\"onCommonParams\"}\n"
            + "jsToNative {\"method\":\"hideGameResourceLayout\",\"params\":\"{}\",\"callbackName\":\"\"}\n";

    private static final Gson GSON = new Gson();
    private static final Map<String, Map<String, Object>> USERS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> ORDERS = new ConcurrentHashMap<>();
    private static final List<String> GAME_LOGS = Collections.synchronizedList(new ArrayList<String>());
    private static final Map<String, String> INVITES = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(1000);

    private AppRoutes() {
    }

    /** A test's own call: marks the order paid. */
    public static void setPaid(String orderId) {
        Map<String, Object> order = ORDERS.get(orderId);
        if (order != null) {
            order.put("paid", true);
        }
    }

    /** The code the SMS gateway would have sent to this number. */
    public static String smsCode(String mobile) {
        return SMS_CODES.get(mobile);
    }

    /** The decrypted game log uploads received so far. */
    public static List<String> gameLogs() {
        return new ArrayList<>(GAME_LOGS);
    }

    static void register(StubServer server) {
        server.route("/config/version-info", r -> {
            int code = parseInt(r.params.get("appvercode"));
            String resVersion = r.params.get("resversion");
            Map<String, Object> data = new LinkedHashMap<>();
            if (code > 0 && code < latestAppVersionCode) {
                data.put("type", "2");
                data.put("version_no", String.valueOf(latestAppVersionCode));
                data.put("download_url", base(r) + "/app/assassin.apk");
                data.put("force", "0");
                data.put("size", "1024");
                data.put("content", "新版本");
            } else if (resVersion != null && parseLong(resVersion) < parseLong(latestResourceVersion)) {
                data.put("type", "1");
                data.put("version_no", latestResourceVersion);
                data.put("download_url", base(r) + "/game/resource/" + latestResourceVersion + ".zip");
            } else {
                data = null;
            }
            return ok(data);
        });
        server.route("/game/resource/*", r -> {
            String version = r.path.substring("/game/resource/".length()).replace(".zip", "");
            return new StubServer.Response(200, "application/zip", resourceZip(version));
        });
        server.route("/game/index.html", r -> StubServer.Response.text(gamePage));
        server.route("/app/assassin.apk", r -> new StubServer.Response(200, "application/vnd.android.package-archive",
                ("assassin " + latestAppVersionCode).getBytes(StandardCharsets.UTF_8)));
        server.route("/config/error", r -> r.params.containsKey("logStr") ? ok("") : fail("1", "logStr missing"));
        server.route("/anti-addiction/card-check", r -> {
            Map<String, Object> user = userOf(r);
            if (user == null) {
                return fail("107", "not logged in");
            }
            if (isBlank(r.params.get("name")) || !validIdCard(r.params.get("IDcard"))) {
                return fail("1", "身份信息有误");
            }
            user.put("adult", "1");
            return ok("");
        });
        server.route("/user/get-user-info", r -> {
            Map<String, Object> user = userOf(r);
            if (user == null) {
                return fail("107", "not logged in");
            }
            Map<String, Object> role = new LinkedHashMap<>();
            role.put("roleId", user.get("accid"));
            role.put("adult", user.containsKey("adult") ? user.get("adult") : "0");
            return ok(Collections.singletonList(role));
        });

        server.route("/config/settings", r -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("showRealNameAuthBeforeRecharge", realNameBeforeRecharge);
            data.put("videoBuyVipBtn", "1");
            data.put("checkMode", "0");
            return ok(data);
        });
        server.route("/common/ts", r -> ok(String.valueOf(System.currentTimeMillis())));

        server.route("/ucenter/login/deviceLogin", r -> {
            String device = r.params.get("smdeviceid");
            if (isBlank(device)) {
                return fail("1", "smdeviceid missing");
            }
            return ok(login("0", "device:" + device, "游客", r));
        });
        server.route("/ucenter/login/otherLogin", r -> {
            String openid = r.params.get("openid");
            String type = r.params.get("usertype");
            if (isBlank(openid) || isBlank(type)) {
                return fail("1", "openid missing");
            }
            return ok(login(type, type + ":" + openid, r.params.get("nickname"), r));
        });
        server.route("/ucenter/login/oneClickLogin", r -> {
            String token = r.params.get("appToken");
            if (isBlank(token)) {
                return fail("1", "token missing");
            }
            return ok(login("1", "operator:" + token, "", r));
        });
        server.route("/ucenter/login/verificationCode", r -> {
            String mobile = r.params.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return fail("1", "手机号有误");
            }
            SMS_CODES.put(mobile, String.format("%04d", new Random().nextInt(10000)));
            return ok("");
        });
        server.route("/ucenter/login/mobileLogin", r -> {
            String mobile = r.params.get("mobile");
            if (mobile == null || !r.params.getOrDefault("smsCode", "").equals(SMS_CODES.get(mobile))) {
                return fail("1", "验证码错误");
            }
            SMS_CODES.remove(mobile);
            Map<String, Object> user = login("1", "mobile:" + mobile, mobile, r);
            user.put("mobile", mobile);
            return ok(user);
        });
        server.route("/ucenter/login/delDevice", r -> userOf(r) == null ? fail("107", "not logged in") : ok(""));
        server.route("/ucenter/login/getUserInfo", r -> {
            Map<String, Object> user = userOf(r);
            // The app reads this answer's user as the first entry of "datas".
            return user == null ? fail("107", "登录状态已过期")
                    : StubServer.Response.json("{\"code\":\"0\",\"msg\":\"\",\"datas\":[" + GSON.toJson(user) + "]}");
        });
        server.route("/ucenter/login/exit", r -> {
            Map<String, Object> user = userOf(r);
            if (user == null) {
                return fail("107", "not logged in");
            }
            user.put("token", UUID.randomUUID().toString());
            return ok("");
        });
        server.route("/ckcsmould_ucenter/login/bindingMobile", r -> {
            Map<String, Object> user = userOf(r);
            String mobile = firstOf(r.params, "mobile", "phone");
            String code = firstOf(r.params, "smsCode", "code", "verificationCode");
            if (user == null) {
                return fail("107", "not logged in");
            }
            if (mobile == null || code == null || !code.equals(SMS_CODES.get(mobile))) {
                return fail("1", "验证码错误");
            }
            user.put("mobile", mobile);
            addInfo(user, "1", mobile, mobile, "");
            return ok("");
        });
        server.route("/ckcsmould_ucenter/login/bindOther", r -> {
            Map<String, Object> user = userOf(r);
            if (user == null) {
                return fail("107", "not logged in");
            }
            String type = r.params.getOrDefault("usertype", "2");
            if (findInfo(user, type) != null) {
                return fail("2", "已绑定");
            }
            addInfo(user, type, r.params.get("openid"), r.params.get("nickname"), r.params.get("figureurl"));
            return ok("");
        });
        server.route("/ckcsmould_ucenter/login/untiedOther", r -> {
            Map<String, Object> user = userOf(r);
            if (user == null) {
                return fail("107", "not logged in");
            }
            Object info = findInfo(user, r.params.getOrDefault("usertype", "2"));
            if (info == null) {
                return fail("1", "未绑定");
            }
            infos(user).remove(info);
            return ok("");
        });

        server.route("/pay/create-order", r -> {
            String commodityId = r.params.get("commodityId");
            if (isBlank(commodityId)) {
                return fail("1", "商品信息有误");
            }
            Map<String, Object> order = new LinkedHashMap<>();
            order.put("orderId", "O" + IDS.incrementAndGet());
            order.put("commodityName", r.params.getOrDefault("commodityName", commodityId));
            order.put("price", r.params.getOrDefault("price", r.params.getOrDefault("vipAmount", "0")));
            order.put("commodityNum", r.params.getOrDefault("commodityNum", "1"));
            order.put("payType", java.util.Arrays.asList("PAY4399"));
            ORDERS.put((String) order.get("orderId"), new LinkedHashMap<>(order));
            return ok(order);
        });
        server.route("/pay/pay-order", r -> {
            Map<String, Object> order = ORDERS.get(String.valueOf(r.params.get("orderId")));
            if (order == null) {
                return fail("1", "订单不存在");
            }
            String payment = r.params.getOrDefault("payment", "");
            boolean paid = Boolean.TRUE.equals(order.get("paid"));
            // PAY4399 hands the order to the 4399 SDK, which takes the payment; any other payment
            // only asks whether the order is paid.
            if (!paid && !"PAY4399".equals(payment)) {
                return fail("1", "订单未支付");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("orderId", order.get("orderId"));
            data.put("items", Collections.singletonList(
                    java.util.Arrays.asList(String.valueOf(order.get("commodityName")), String.valueOf(order.get("commodityNum")))));
            data.put("payContent", payment + ":" + order.get("orderId") + ":" + order.get("price"));
            return ok(data);
        });

        server.route("/rebatencenterinvite/public/addInvitationRelationship", r -> {
            String invitee = r.params.get("accid");
            String code = r.params.get("invitecode");
            if (isBlank(code) || isBlank(invitee)) {
                return fail("1", "邀请码有误");
            }
            if (INVITES.putIfAbsent(invitee, code) != null) {
                return fail("2", "已绑定邀请关系");
            }
            return ok("");
        });
        for (String log : new String[]{"open", "shareinstall", "xmlog"}) {
            server.route("/apppubliclogs/" + log, r -> ok(""));
        }
        server.route("/gamefunction_logs/assassin/gamelog", r -> {
            byte[] body = r.body;
            if ("gzip".equalsIgnoreCase(r.header("Content-Encoding")) || (body.length > 1 && (body[0] & 0xff) == 0x1f && (body[1] & 0xff) == 0x8b)) {
                body = gunzip(body);
            }
            String status;
            try {
                GAME_LOGS.add(LogCrypto.decrypt(new String(body, StandardCharsets.UTF_8)));
                status = "0";
            } catch (RuntimeException e) {
                status = "1";
            }
            return StubServer.Response.json(GSON.toJson(LogCrypto.encrypt("{\"status\":\"" + status + "\"}")));
        });
        server.route("/h5/*", r -> new StubServer.Response(200, "text/html; charset=utf-8",
                ("<html><body><h1>" + r.path.substring(4) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private static Map<String, Object> login(String type, String key, String nickname, StubServer.Request r) {
        Map<String, Object> user = null;
        for (Map<String, Object> u : USERS.values()) {
            if (key.equals(u.get("key"))) {
                user = u;
            }
        }
        if (user == null) {
            user = new LinkedHashMap<>();
            String accid = String.valueOf(IDS.incrementAndGet());
            user.put("key", key);
            user.put("accid", accid);
            user.put("muid", "mu" + accid);
            user.put("openid", key.substring(key.indexOf(':') + 1));
            user.put("info", new ArrayList<Object>());
            addInfo(user, type, (String) user.get("openid"), nickname, r.params.get("figureurl"));
            USERS.put(accid, user);
        }
        user.put("token", UUID.randomUUID().toString());
        return user;
    }

    private static Map<String, Object> userOf(StubServer.Request r) {
        Map<String, Object> user = USERS.get(String.valueOf(r.params.get("accid")));
        return user != null && user.get("token").equals(r.params.get("token")) ? user : null;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> infos(Map<String, Object> user) {
        return (List<Object>) user.get("info");
    }

    @SuppressWarnings("unchecked")
    private static Object findInfo(Map<String, Object> user, String type) {
        for (Object o : infos(user)) {
            if (type.equals(((Map<String, Object>) o).get("usertype"))) {
                return o;
            }
        }
        return null;
    }

    private static void addInfo(Map<String, Object> user, String type, String openid, String nickname, String figure) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("usertype", type);
        info.put("nickname", nickname == null ? "" : nickname);
        info.put("figureurl", figure == null ? "" : figure);
        info.put("accountname", openid);
        info.put("createtime", System.currentTimeMillis() / 1000);
        info.put("sex", "0");
        infos(user).add(info);
    }

    /** A zip that unpacks to the offline game directory: index.html and resource/config/version.json. */
    static byte[] resourceZip(String version) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(gamePage.getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("resource/config/version.json"));
            zip.write(("{\"version\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** 18-character resident id: 17 digits and the ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static byte[] gunzip(byte[] body) throws IOException {
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return StubServer.readAll(in);
        }
    }

    private static String base(StubServer.Request r) {
        String host = r.header("Host");
        return "http://" + (host == null ? "127.0.0.1" : host);
    }

    private static String firstOf(Map<String, String> params, String... names) {
        for (String name : names) {
            if (!isBlank(params.get(name))) {
                return params.get(name);
            }
        }
        return null;
    }

    private static StubServer.Response ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", "0");
        body.put("msg", "");
        body.put("data", data);
        if (data instanceof Map && ((Map<?, ?>) data).containsKey("token")) {
            body.put("token", ((Map<?, ?>) data).get("token")); // the app reads a login's session token from the envelope
        }
        return StubServer.Response.json(new com.google.gson.GsonBuilder().serializeNulls().create().toJson(body));
    }

    private static StubServer.Response fail(String code, String msg) {
        return StubServer.Response.json("{\"code\":\"" + code + "\",\"msg\":\"" + msg + "\",\"data\":null}");
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
