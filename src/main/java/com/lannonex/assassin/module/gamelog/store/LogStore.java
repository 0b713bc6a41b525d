package com.lannonex.assassin.module.gamelog.store;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Game log records waiting for upload, kept in a preferences file in order. buildPayload takes
 * the records there now as one batch, {"id": batch id, "content": [records]}; removeUploaded
 * drops that batch's records, leaving any added since.
 */
public class LogStore {
    private static final String NAME = "game_log_store";
    private static final String KEY_LOGS = "logs";
    private static LogStore instance;
    private final SharedPreferences prefs;
    private long nextBatch;
    private long batchId = -1;
    private int batchSize;

    private LogStore(Context context) {
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized LogStore getInstance(Context context) {
        if (instance == null) {
            instance = new LogStore(context.getApplicationContext());
        }
        return instance;
    }

    private JSONArray read() {
        try {
            return new JSONArray(prefs.getString(KEY_LOGS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public synchronized void append(String log) {
        JSONArray logs = read();
        logs.put(log);
        prefs.edit().putString(KEY_LOGS, logs.toString()).commit();
    }

    public synchronized int size() {
        return read().length();
    }

    public synchronized JSONObject buildPayload() throws JSONException {
        JSONArray logs = read();
        batchId = ++nextBatch;
        batchSize = logs.length();
        JSONObject payload = new JSONObject();
        payload.put("id", String.valueOf(batchId));
        payload.put("content", logs);
        return payload;
    }

    public synchronized void removeUploaded(String id) {
        if (!String.valueOf(batchId).equals(id)) {
            return;
        }
        JSONArray logs = read();
        JSONArray rest = new JSONArray();
        for (int i = batchSize; i < logs.length(); i++) {
            rest.put(logs.opt(i));
        }
        prefs.edit().putString(KEY_LOGS, rest.toString()).commit();
        batchId = -1;
        batchSize = 0;
    }
}
