package com.xm.xmcommon;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;

import org.json.JSONObject;

/**
 * Entry of the common library: its start, the privacy agreement (nothing device-identifying is
 * read before it), the launch bundle, the clone check and the install attribution.
 */
public class XMCommonManager {
    private static final XMCommonManager INSTANCE = new XMCommonManager();
    private static final String PREFS = "xm_common";
    private XMCommonConfig config;
    private boolean agreePrivacyPolicy;
    private Bundle launchBundle;
    private boolean clone;

    public static XMCommonManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app, XMCommonConfig config) {
        this.config = config;
        XMGlobal.init(app);
        agreePrivacyPolicy = config != null && config.isAgreePrivacyPolicy();
    }

    public XMCommonConfig getConfig() {
        return config;
    }

    public boolean isAgreePrivacyPolicy() {
        return agreePrivacyPolicy;
    }

    public void userAgreePrivacyPolicy(Context context) {
        agreePrivacyPolicy = true;
    }

    public void setLaunchBundle(Bundle bundle) {
        launchBundle = bundle;
    }

    public Bundle getLaunchBundle() {
        return launchBundle;
    }

    /**
     * A cloned app runs from a data directory that is not the one of its own package; the result
     * is kept for the reports.
     */
    public boolean checkCloneInVirtualEnvironment() {
        Context context = XMGlobal.getContext();
        if (context == null) {
            return false;
        }
        String dir = context.getFilesDir().getAbsolutePath();
        clone = !dir.contains("/" + context.getPackageName() + "/");
        return clone;
    }

    public boolean isClone() {
        return clone;
    }

    /** Keeps the install's share data (JSON) for attribution. */
    public void handleShareInstallData(Context context, String json) {
        if (context != null && json != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("share_install", json).apply();
        }
    }

    /** The install's attribution: its share data and the channel that brought it, if any. */
    public void fetchAttributionInfo(IAttributionInfoCallback callback) {
        if (callback == null) {
            return;
        }
        Context context = XMGlobal.getContext();
        String json = context == null ? null
                : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("share_install", null);
        if (json == null) {
            callback.onFail();
            return;
        }
        String advertiser = "";
        try {
            advertiser = new JSONObject(json).optString("qqid");
        } catch (Exception ignored) {
        }
        callback.onSuccess(json, advertiser);
    }
}
