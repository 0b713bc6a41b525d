package net.gaoxin.easttv.thirdplatform;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.gaoxin.easttv.thirdplatform.login.ALoginPlatform;
import net.gaoxin.easttv.thirdplatform.login.PlatformLoginListener;
import net.gaoxin.easttv.thirdplatform.login.ThirdPartyLoginListener;
import net.gaoxin.easttv.thirdplatform.login.ThirdPartyLoginResult;

/**
 * Login with an outside platform (2: WeChat) through the WeChat open SDK. The SDK answers in the
 * app's WeChat entry Activity, which hands the result to onAuthResult; until then the pending
 * listener is kept.
 */
public class ThirdPlatformHelper {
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
