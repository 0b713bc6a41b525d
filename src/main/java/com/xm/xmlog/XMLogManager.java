package com.xm.xmlog;

import android.app.Application;

import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmlog.bean.XMActivityBean;

/**
 * The log library: it sends the app's events (login, activity reports, page times, permission
 * grants), one report each, to the app's report server; nothing is sent before init.
 */
public class XMLogManager {
    private static final XMLogManager INSTANCE = new XMLogManager();
    private static final String REPORT_URL = "https://report-log.example/apppubliclogs/xmlog";
    private Application app;

    public static XMLogManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.app = app;
    }

    void record(String event) {
        if (app != null) {
            XMHttpRequestManager.postWithGzip(REPORT_URL, event, null);
        }
    }

    public void onLogin() {
        record("login");
    }

    public void reportActivityLog(XMActivityBean bean) {
        if (bean != null) {
            record("activity:" + bean);
        }
    }

    public void onReadPhoneStatePermissionGranted() {
        record("permission:phone_state");
    }
}
