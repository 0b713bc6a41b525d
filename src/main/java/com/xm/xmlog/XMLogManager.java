package com.xm.xmlog;

import android.app.Application;

import com.xm.xmlog.bean.XMActivityBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The log library: it collects the app's events (login, activity reports, page times, permission
 * grants) in order; nothing is collected before init.
 */
public class XMLogManager {
    private static final XMLogManager INSTANCE = new XMLogManager();
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private Application app;

    public static XMLogManager getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        this.app = app;
    }

    void record(String event) {
        if (app != null) {
            events.add(event);
        }
    }

    public List<String> getEvents() {
        return new ArrayList<>(events);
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
