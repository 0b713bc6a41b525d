package cn.m4399.operate;

import org.json.JSONObject;

public class EventLog {
    public static void report(String event, JSONObject data) {
        Logger.info("event %s: %s", event, data);
    }
}
