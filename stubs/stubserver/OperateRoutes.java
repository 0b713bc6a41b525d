/*
 * Stand-in routes for the 4399 account, pay and upgrade servers, registered on StubServer: plain
 * accounts with passwords, sessions, captcha and SMS codes (a login answer asks for a captcha while
 * the account's captchaPending is set), notices, real-name state, pay orders
 * (unpaid unless a test calls setPaid) and one upgrade package.
 */
package stubserver;

import com.unicom.xiaowo.account.shield.UniAccountHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class OperateRoutes {
    /** A 4399 account. */
    public static final class Account {
        public final String username;
        final String password;
        public final String uid;
        public final String nick;
        public volatile String phone;
        public volatile int phoneBound;
        public volatile boolean verified;
        public volatile boolean syncPending;
        /** Login answers ask for a captcha instead of logging the account in. */
        public volatile boolean captchaPending;

        Account(String username, String password, String uid, String nick, String phone) {
            this.username = username;
            this.password = password;
            this.uid = uid;
            this.nick = nick;
            this.phone = phone;
            this.phoneBound = phone == null ? 2 : 1;
        }
    }

    private static final Map<String, Account> ACCOUNTS = new ConcurrentHashMap<>();
    private static final Map<String, Account> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Account> STATES = new ConcurrentHashMap<>();
    private static final Map<String, Account> REFRESH = new ConcurrentHashMap<>();
    private static final Map<String, String> CAPTCHAS = new ConcurrentHashMap<>();
    private static final Map<String, String> SMS = new ConcurrentHashMap<>();
    private static final Map<String, String> ORDERS = new ConcurrentHashMap<>();
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final Set<String> NOTICE_CLOSED = ConcurrentHashMap.newKeySet();
    private static final AtomicInteger IDS = new AtomicInteger(10000);
    private static final Random RANDOM = new Random();
    private static volatile boolean oneKeyEnabled;
    private static volatile String notice;
    private static volatile String lastCaptchaId;
    private static volatile int defaultPayId;
    private static volatile int latestVersion;
    private static volatile byte[] apk = new byte[0];

    private OperateRoutes() {
    }

    public static Account addAccount(String username, String password, String nick, String phone) {
        Account account = new Account(username, password, String.valueOf(IDS.incrementAndGet()), nick, phone);
        ACCOUNTS.put(username, account);
        return account;
    }

    /** Marks the game's order as paid, as the pay provider would. */
    public static void setPaid(String gameOrderId) {
        PAID.add(gameOrderId);
    }

    /** The pay method the pay config marks as default (68 web pay, 79 QQ wallet). */
    public static void setDefaultPayId(int payId) {
        defaultPayId = payId;
    }

    public static void setOneKeyEnabled(boolean enabled) {
        oneKeyEnabled = enabled;
    }

    /** The complaint notice text, or null for none. */
    public static void setNotice(String text) {
        notice = text;
    }

    /** The text of the last captcha image handed out (what the player reads off it). */
    public static String lastCaptchaText() {
        return lastCaptchaId == null ? null : CAPTCHAS.get(lastCaptchaId);
    }

    /** The last SMS code sent to the phone. */
    public static String smsSentTo(String phone) {
        return SMS.get(phone);
    }

    /** Publishes a version newer than the installed one, with its apk. */
    public static void setUpgrade(int versionCode, byte[] apkBytes) {
        latestVersion = versionCode;
        apk = apkBytes;
    }

    static void register(StubServer server) {
        ACCOUNTS.clear();
        CODES.clear();
        STATES.clear();
        REFRESH.clear();
        CAPTCHAS.clear();
        SMS.clear();
        ORDERS.clear();
        PAID.clear();
        NOTICE_CLOSED.clear();
        oneKeyEnabled = false;
        defaultPayId = 68;
        notice = null;
        lastCaptchaId = null;
        latestVersion = 0;
        apk = new byte[0];
        final String base = server.baseUrl();

        server.route("/openapiv2/init.html", req -> {
            if (empty(req.params.get("gamekey"))) {
                return fail(404, "unknown game");
            }
            JSONObject links = json("circle_entry", "com.m4399.gamecenter.action.FORUMS_DETAILS",
                    "circle_url", base + "/game/circle.html",
                    "strategy_entry", "com.m4399.gamecenter.action.STRATEGY",
                    "strategy_url", base + "/game/strategy.html",
                    "gift_entry", "com.m4399.gamecenter.action.GAME_DETAILS",
                    "gift_url", base + "/game/gift.html");
            return ok(json("client_id", "stub-client", "wo_app_key", "stub-wo-key", "suid_enabled", false,
                    "pay_range_enabled", false, "sms_pay_id", -1,
                    "game", json("id", 1001, "forum_id", "88", "forum_enabled", true, "coupon_url", ""),
                    "links", links, "upgrade", json("disabled", false)));
        });
        server.route("/openapiv2/oauth-login.html", req -> {
            Account account = ACCOUNTS.get(String.valueOf(req.params.get("username")));
            if (!"POST".equals(req.method) || account == null || !account.password.equals(req.params.get("password"))) {
                String form = "<form method=\"post\"><input name=\"username\"/><input name=\"password\" type=\"password\"/>"
                        + "<input type=\"hidden\" name=\"redirect_uri\" value=\"" + req.params.get("redirect_uri") + "\"/></form>";
                return new StubServer.Response(200, "text/html; charset=utf-8", form.getBytes(StandardCharsets.UTF_8));
            }
            String code = token();
            CODES.put(code, account);
            StubServer.Response redirect = new StubServer.Response(302, "text/plain", new byte[0]);
            redirect.headers.put("Location", req.params.get("redirect_uri") + "?code=" + code);
            return redirect;
        });
        server.route("/openapiv2/oauth-token.html", req -> {
            Account account = req.params.get("code") == null ? null : CODES.remove(req.params.get("code"));
            return account == null ? fail(401, "invalid code") : loginData(account, token());
        });
        server.route("/openapiv2/oauth-getinfobyrefresh.html", req -> {
            String refresh = req.params.get("refresh_token");
            Account account = refresh == null ? null : REFRESH.get(refresh);
            return account == null ? fail(401, "session expired") : loginData(account, refresh);
        });
        server.route("/openapiv2/oauth.html", req -> {
            Account account = session(req);
            return account == null ? fail(607, "session expired") : ok(json("phone_bound", account.phoneBound));
        });
        server.route("/openapiv2/label-index.html", req -> ok(json("func_switch", oneKeyEnabled ? "1" : "")));
        server.route("/openapiv2/oauth-onekey.html", req -> {
            String token = req.params.get("accessToken");
            String expected = md5(token + req.params.get("clientId") + req.params.get("packageName") + req.params.get("username"));
            if (!expected.equals(req.params.get("sign"))) {
                return fail(403, "bad sign");
            }
            String phone = UniAccountHelper.phoneOf(token);
            List<Account> owned = new ArrayList<>();
            for (Account a : ACCOUNTS.values()) {
                if (phone != null && phone.equals(a.phone)
                        && (empty(req.params.get("username")) || a.username.equals(req.params.get("username")))) {
                    owned.add(a);
                }
            }
            if (owned.isEmpty()) {
                return fail(404, "no account for this phone");
            }
            if (owned.size() == 1) {
                String refresh = token();
                REFRESH.put(refresh, owned.get(0));
                return answer(100, "ok", json("access_code", refresh, "operator", "CU", "auth_code", token()));
            }
            JSONArray accounts = new JSONArray();
            for (Account a : owned) {
                accounts.put(json("username", a.username, "nick", a.nick, "avatar", ""));
            }
            return answer(101, "choose an account", json("operator_type", "CU", "accounts", accounts));
        });
        server.route("/openapiv2/oauth-captcha.html", req -> ok(newCaptcha()));
        server.route("/openapiv2/oauth-bindPhoneSms.html", req -> {
            String text = req.params.get("captcha_id") == null ? null : CAPTCHAS.remove(req.params.get("captcha_id"));
            if (session(req) == null) {
                return fail(607, "session expired");
            }
            if (text == null || !text.equals(req.params.get("captcha_code"))) {
                return fail(403, "图片验证码错误");
            }
            SMS.put(req.params.get("phone"), String.format("%06d", RANDOM.nextInt(1000000)));
            return ok(new JSONObject());
        });
        server.route("/openapiv2/oauth-doBindPhone.html", req -> {
            Account account = session(req);
            if (account == null) {
                return answer(607, "session expired", json("message", "session expired"));
            }
            String phone = req.params.get("phone");
            if (SMS.get(phone) == null || !SMS.get(phone).equals(req.params.get("sms_code"))) {
                return answer(403, "短信验证码错误", json("message", "短信验证码错误"));
            }
            SMS.remove(phone);
            account.phone = phone;
            account.phoneBound = 1;
            return ok(new JSONObject());
        });
        server.route("/openapiv2/oauth-syncGameUser.html", req -> {
            Account account = session(req);
            if (account == null) {
                return fail(607, "session expired");
            }
            account.syncPending = false;
            return ok(user(account, req.params.get("state")));
        });
        server.route("/openapiv2/complaint-notice.html", req -> {
            Account account = session(req);
            if (account == null || notice == null || NOTICE_CLOSED.contains(account.uid)) {
                return fail(10605, "no notice");
            }
            return ok(json("id", 1, "title", "公告", "content", notice));
        });
        server.route("/openapiv2/complaint-closeNotice.html", req -> {
            Account account = session(req);
            if (account != null) {
                NOTICE_CLOSED.add(account.uid);
            }
            return ok(new JSONObject());
        });
        server.route("/openapiv2/realname-status.html", req -> {
            Account account = session(req);
            return account == null ? fail(607, "session expired")
                    : ok(json("verified", account.verified, "url", base + "/openapiv2/realname.html"));
        });
        server.route("/openapiv2/recharge-config.html", req -> ok(json("pay_types", json(
                "68", json("name", "支付宝", "sdk_rank", 1, "sdk_allow_money", "1-50000", "sdk_default", defaultPayId == 68 ? 1 : 0,
                        "sdk_min", 1, "sdk_max", 50000),
                "79", json("name", "QQ钱包", "sdk_rank", 2, "sdk_allow_money", "1-3000", "sdk_default", defaultPayId == 79 ? 1 : 0,
                        "sdk_min", 1, "sdk_max", 3000)))));
        server.route("/openapiv2/recharge-order.html", req -> {
            if (session(req) == null) {
                return fail(607, "session expired");
            }
            int amount = parse(req.params.get("amount"));
            if (amount <= 0 || empty(req.params.get("order_id"))) {
                return fail(400, "bad order");
            }
            String order = "O" + IDS.incrementAndGet();
            ORDERS.put(order, req.params.get("order_id"));
            return ok(json("order", order, "pay_url", base + "/openapiv2/recharge-pay.html?order=" + order,
                    "url", "mqqapi://wallet/pay?order=" + order));
        });
        server.route("/openapiv2/recharge-query.html", req -> {
            String gameOrder = req.params.get("order") == null ? null : ORDERS.get(req.params.get("order"));
            if (gameOrder == null) {
                return fail(404, "no such order");
            }
            return ok(json("status", PAID.contains(gameOrder) ? "paid" : "unpaid"));
        });
        server.route("/openapiv2/upgrade-check.html", req -> {
            if (latestVersion <= parse(req.params.get("version_code"))) {
                return ok(json("has_upgrade", false, "message", "已是最新版本"));
            }
            return ok(json("has_upgrade", true, "message", "发现新版本", "version_name", "v" + latestVersion,
                    "version_code", latestVersion, "description", "新版本", "apk_url", base + "/upgrade/game.apk",
                    "apk_md5", md5(apk), "patch_url", ""));
        });
        server.route("/upgrade/game.apk", req -> new StubServer.Response(200, "application/vnd.android.package-archive", apk));
    }

    private static Account session(StubServer.Request req) {
        String state = req.params.get("state");
        return state == null ? null : STATES.get(state);
    }

    /** Hands out a new captcha: its id and its image, Base64. */
    private static JSONObject newCaptcha() {
        String id = token();
        String text = String.format("%04d", RANDOM.nextInt(10000));
        CAPTCHAS.put(id, text);
        lastCaptchaId = id;
        return json("captcha_id", id, "image", Base64.getEncoder().encodeToString(digitsPng(text)));
    }

    private static StubServer.Response loginData(Account account, String refresh) {
        if (account.captchaPending) {
            return ok(json("captcha", newCaptcha().optString("image")));
        }
        String state = token();
        STATES.put(state, account);
        REFRESH.put(refresh, account);
        JSONObject result = json("refresh_token", refresh, "user", user(account, state));
        if (account.syncPending) {
            put(result, "sync_prompt", json("action", "同步", "title", "同步游戏帐号", "content", "是否同步游戏帐号",
                    "account", account.username, "nickname", account.nick));
        }
        return ok(result);
    }

    private static JSONObject user(Account account, String state) {
        return json("uid", account.uid, "nick", account.nick, "state", state, "phone_bound", account.phoneBound);
    }

    private static StubServer.Response ok(JSONObject result) {
        return answer(200, "ok", result);
    }

    private static StubServer.Response fail(int code, String message) {
        return StubServer.Response.json(json("code", code, "message", message).toString());
    }

    private static StubServer.Response answer(int code, String message, JSONObject result) {
        return StubServer.Response.json(json("code", code, "message", message, "result", result).toString());
    }

    private static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            put(json, (String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String token() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    private static String md5(String text) {
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 3x5 pixel digits, one row per string, '1' for ink. */
    private static final String[] FONT = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** A grey-scale PNG of the digits, drawn 4x. */
    private static byte[] digitsPng(String digits) {
        int scale = 4;
        int width = digits.length() * 4 * scale;
        int height = 5 * scale;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int cell = x / scale;
                int glyph = cell / 4;
                int col = cell % 4;
                boolean ink = col < 3 && FONT[digits.charAt(glyph) - '0'].charAt((y / scale) * 3 + col) == '1';
                raw.write(ink ? 0 : 255);
            }
        }
        try {
            ByteArrayOutputStream idat = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
                z.write(raw.toByteArray());
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = {0, 0, 0, 0, 0, 0, 0, 0, 8, 0, 0, 0, 0};
            ihdr[2] = (byte) (width >> 8);
            ihdr[3] = (byte) width;
            ihdr[6] = (byte) (height >> 8);
            ihdr[7] = (byte) height;
            chunk(png, "IHDR", ihdr);
            chunk(png, "IDAT", idat.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws java.io.IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }
}
