/*
 * Stand-in routes for WeChat's sign-in server (the open platform's OAuth: code to access token, token
 * to the user's profile), registered on StubServer. A code is what the WeChat app hands the app once
 * its user agrees (issueCode); it is good for one exchange, for the app it was issued to.
 * Errors are WeChat's shape {"errcode":..,"errmsg":..}.
 */
package stubserver;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class WeChatRoutes {
    private static final Gson GSON = new Gson();
    private static final Map<String, Map<String, Object>> CODES = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> TOKENS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(1);

    private WeChatRoutes() {
    }

    /** The one-time code the WeChat app gets for its user who agreed to sign in to the app appId. */
    public static String issueCode(String appId, String nickname) {
        Map<String, Object> user = new LinkedHashMap<>();
        int id = IDS.incrementAndGet();
        user.put("appid", appId);
        user.put("openid", "o" + appId + id);
        user.put("unionid", "u" + id);
        user.put("nickname", nickname);
        user.put("sex", 1);
        user.put("headimgurl", "https://wx.qlogo.example/" + id + ".png");
        String code = UUID.randomUUID().toString();
        CODES.put(code, user);
        return code;
    }

    static void register(StubServer server) {
        server.route("/sns/oauth2/access_token", r -> {
            Map<String, Object> user = CODES.remove(r.params.getOrDefault("code", ""));
            if (user == null || !user.get("appid").equals(r.params.get("appid"))
                    || !"authorization_code".equals(r.params.get("grant_type"))) {
                return error(40029, "invalid code");
            }
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, user);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("access_token", token);
            body.put("expires_in", 7200);
            body.put("refresh_token", UUID.randomUUID().toString());
            body.put("openid", user.get("openid"));
            body.put("scope", "snsapi_userinfo");
            body.put("unionid", user.get("unionid"));
            return StubServer.Response.json(GSON.toJson(body));
        });
        server.route("/sns/userinfo", r -> {
            Map<String, Object> user = TOKENS.get(r.params.getOrDefault("access_token", ""));
            if (user == null || !user.get("openid").equals(r.params.get("openid"))) {
                return error(40001, "invalid credential");
            }
            Map<String, Object> body = new LinkedHashMap<>(user);
            body.remove("appid");
            return StubServer.Response.json(GSON.toJson(body));
        });
    }

    private static StubServer.Response error(int code, String message) {
        return StubServer.Response.json("{\"errcode\":" + code + ",\"errmsg\":\"" + message + "\"}");
    }
}
