package cn.m4399.operate;

import android.app.Activity;

/**
 * Builds one event record and writes it to the SDK log.
 */
public class EventReporter {
    private String event;
    private String activity;
    private int code;
    private String message;

    public EventReporter event(String event) {
        this.event = event;
        return this;
    }

    public EventReporter activity(Activity activity) {
        this.activity = activity == null ? null : activity.getClass().getSimpleName();
        return this;
    }

    public EventReporter code(int code) {
        this.code = code;
        return this;
    }

    public EventReporter message(String message) {
        this.message = message;
        return this;
    }

    public void report() {
        Logger.info("event %s [%s] code=%d message=%s", event, activity, code, message);
    }
}
