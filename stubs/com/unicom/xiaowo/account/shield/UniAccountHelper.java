/*
 * Stand-in for the Unicom XiaoWo one-key login SDK (com.unicom.xiaowo.account.shield), which is
 * not served by any registry. Plain sign-in: the SIM's number comes from the system property
 * "unicom.phone"; getLoginPhone hands out a masked number and an access code, getLoginToken trades
 * the access code for a token, and phoneOf tells the stand-in 4399 server whose token it is.
 */
package com.unicom.xiaowo.account.shield;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class UniAccountHelper {
    private static final UniAccountHelper INSTANCE = new UniAccountHelper();
    private static final Map<String, String> ACCESS_CODES = new ConcurrentHashMap<>();
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String appId;

    public static UniAccountHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, String appKey) {
        this.appId = appId;
    }

    public void setTimeout(int connect, int read, int total) {
    }

    public void getLoginPhone(Context context, ResultListener listener) {
        String phone = System.getProperty("unicom.phone", "");
        if (appId == null) {
            answer(listener, 1, "sdk not initialized", null);
        } else if (phone.length() != 11) {
            answer(listener, 2, "no Unicom SIM", null);
        } else {
            String accessCode = UUID.randomUUID().toString();
            ACCESS_CODES.put(accessCode, phone);
            answer(listener, 0, "success", data("accessCode", accessCode,
                    "mobile", phone.substring(0, 3) + "****" + phone.substring(7), "operatorType", "CU"));
        }
    }

    public void getLoginToken(Context context, String accessCode, ResultListener listener) {
        String phone = accessCode == null ? null : ACCESS_CODES.remove(accessCode);
        if (phone == null) {
            answer(listener, 3, "invalid access code", null);
        } else {
            String token = UUID.randomUUID().toString();
            TOKENS.put(token, phone);
            answer(listener, 0, "success", data("access_token", token, "expires_in", "600"));
        }
    }

    /**
     * The phone number a token was issued for, or null.
     */
    public static String phoneOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    private static JSONObject data(String... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    private void answer(final ResultListener listener, int code, String message, JSONObject data) {
        final JSONObject json = new JSONObject();
        try {
            json.put("resultCode", code).put("resultMsg", message).put("resultData", data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(json.toString());
            }
        });
    }
}
