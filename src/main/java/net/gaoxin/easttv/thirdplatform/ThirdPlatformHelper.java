package net.gaoxin.easttv.thirdplatform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.gaoxin.easttv.thirdplatform.login.ALoginPlatform;
import net.gaoxin.easttv.thirdplatform.login.PlatformLoginListener;
import net.gaoxin.easttv.thirdplatform.login.ThirdPartyLoginListener;
import net.gaoxin.easttv.thirdplatform.login.ThirdPartyLoginResult;
import net.gaoxin.easttv.thirdplatform.login.account.ThirdPartyAccount;
import net.gaoxin.easttv.thirdplatform.login.user.UnionUser;
import net.gaoxin.easttv.thirdplatform.network.http.HttpCallback;
import net.gaoxin.easttv.thirdplatform.network.http.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.TreeMap;

/**
 * Login with an outside platform (2: WeChat) through the WeChat open SDK. The SDK answers in the
 * app's WeChat entry Activity, which hands it to onAuthResp: the code is exchanged at WeChat's
 * sign-in server for the token and the user, then onAuthResult; until then the pending listener is kept.
 */
public class ThirdPlatformHelper {
    /** WeChat's sign-in server (the app's host setting may point it elsewhere). */
    private static final String WX_SERVER = "https://api.weixin.qq.example/sns/";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static PlatformLoginListener pendingPlatform;
    private static ThirdPartyLoginListener pendingLogin;

    private static IWXAPI wxApi(Context context) {
        ThirdPlatformConfig config = ThirdPlatformManager.getConfig();
        String appId = config == null ? null : config.getWxAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    public static boolean isSupported(@ALoginPlatform int platform, Context context) {
        return platform == ALoginPlatform.WECHAT && context != null && ThirdPlatformManager.getConfig() != null;
    }

    public static boolean isPlatformInstalled(@ALoginPlatform int platform, Context context) {
        return isSupported(platform, context) && wxApi(context).isWXAppInstalled();
    }

    public static void login(Context context, @ALoginPlatform int platform, PlatformLoginListener listener) {
        pendingPlatform = listener;
        if (!sendAuth(context, platform)) {
            pendingPlatform = null;
            if (listener != null) {
                listener.onError(new IllegalStateException("WeChat is not installed"));
            }
        }
    }

    public static void login(Context context, @ALoginPlatform int platform, boolean showLoading, boolean needToken,
                             ThirdPartyLoginListener listener) {
        pendingLogin = listener;
        if (!sendAuth(context, platform)) {
            pendingLogin = null;
            if (listener != null) {
                listener.onFailure(new IllegalStateException("WeChat is not installed"));
            }
        }
    }

    private static boolean sendAuth(Context context, int platform) {
        if (!isPlatformInstalled(platform, context)) {
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        return wxApi(context).sendReq(req);
    }

    /** WeChat's answer to the sign-in: a code, exchanged for the token and the user; a cancel is onAuthResult(null). */
    public static void onAuthResp(int errCode, String code) {
        final ThirdPlatformConfig config = ThirdPlatformManager.getConfig();
        final HttpRequester requester = ThirdPlatformManager.getRequester();
        if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            onAuthResult(null);
            return;
        }
        if (errCode != BaseResp.ErrCode.ERR_OK || code == null || config == null || requester == null) {
            onAuthFailed(new IllegalStateException("WeChat sign-in failed: " + errCode));
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("appid", config.getWxAppId());
        params.put("secret", config.getWxAppSecret());
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        requester.get2(WX_SERVER + "oauth2/access_token", params, new WxCallback() {
            @Override
            void onJson(JSONObject token) {
                final String accessToken = token.optString("access_token");
                TreeMap<String, String> params = new TreeMap<>();
                params.put("access_token", accessToken);
                params.put("openid", token.optString("openid"));
                requester.get2(WX_SERVER + "userinfo", params, new WxCallback() {
                    @Override
                    void onJson(JSONObject user) {
                        final ThirdPartyLoginResult result = new ThirdPartyLoginResult(new ThirdPartyAccount(accessToken),
                                new UnionUser(user.optString("openid"), user.optString("unionid"), user.optString("nickname"),
                                        user.optInt("sex"), user.optString("headimgurl")));
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                onAuthResult(result);
                            }
                        });
                    }
                });
            }
        });
    }

    /** An answer of WeChat's sign-in server: JSON, or an errcode or a failed request, which fails the sign-in. */
    private abstract static class WxCallback implements HttpCallback {
        abstract void onJson(JSONObject json);

        @Override
        public void onSuccess(String body) {
            try {
                JSONObject json = new JSONObject(body);
                if (json.optInt("errcode") != 0) {
                    onFailure(json.optInt("errcode"), json.optString("errmsg"));
                } else {
                    onJson(json);
                }
            } catch (JSONException e) {
                onFailure(-1, e.getMessage());
            }
        }

        @Override
        public void onFailure(final int code, final String message) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    onAuthFailed(new IllegalStateException("WeChat sign-in failed: " + code + " " + message));
                }
            });
        }
    }

    private static void onAuthFailed(Exception e) {
        PlatformLoginListener platform = pendingPlatform;
        ThirdPartyLoginListener login = pendingLogin;
        reset();
        if (platform != null) {
            platform.onError(e);
        }
        if (login != null) {
            login.onFailure(e);
        }
    }

    /** The platform's answer: a result, or null when the user cancelled. */
    public static void onAuthResult(ThirdPartyLoginResult result) {
        PlatformLoginListener platform = pendingPlatform;
        ThirdPartyLoginListener login = pendingLogin;
        reset();
        if (result == null) {
            if (platform != null) {
                platform.onCancel();
            }
            if (login != null) {
                login.onCancel();
            }
            return;
        }
        if (platform != null) {
            platform.onComplete(result);
        }
        if (login != null) {
            login.onSuccess(result);
        }
    }

    public static void reset() {
        pendingPlatform = null;
        pendingLogin = null;
    }

    public static void release() {
        reset();
    }
}
