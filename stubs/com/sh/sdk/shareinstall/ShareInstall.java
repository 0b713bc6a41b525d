// Stand-in for the ShareInstall SDK (outside attribution service, not rebuilt). Wake-up
// parameters are the query parameters of the Intent's data URI as a JSON object ("" when none);
// install parameters are those stored with setInstallParams ("" when the install came from no
// share link).
package com.sh.sdk.shareinstall;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;

import org.json.JSONObject;

public class ShareInstall {
    private static final ShareInstall INSTANCE = new ShareInstall();
    private Application app;
    private String installParams = "";

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.app = app;
    }

    public void setInstallParams(String data) {
        installParams = data == null ? "" : data;
    }

    public void getInstallParams(AppGetInstallListener listener) {
        if (listener != null) {
            listener.onGetInstallFinish(app == null ? "" : installParams);
        }
    }

    public void getWakeUpParams(Intent intent, AppGetWakeUpListener listener) {
        if (listener == null) {
            return;
        }
        Uri data = intent == null ? null : intent.getData();
        if (data == null || data.getQueryParameterNames().isEmpty()) {
            listener.onGetWakeUpFinish("");
            return;
        }
        JSONObject json = new JSONObject();
        try {
            for (String name : data.getQueryParameterNames()) {
                json.put(name, data.getQueryParameter(name));
            }
        } catch (Exception ignored) {
        }
        listener.onGetWakeUpFinish(json.toString());
    }
}
