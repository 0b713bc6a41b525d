/*
 * Holds the latest adv_position object from polling and the time it was stored, both in memory and
 * in shared preferences. AdPollingManager writes it through fillFromJson. SlotConfigParser reads
 * the JSON and uses the update time as a version stamp.
 */
package com.fenvenex.shadow.mediation.config;

import android.content.Context;

import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.JsonSerializable;

import org.json.JSONObject;

public class PollingConfigCache implements JsonSerializable {

    private static final String KEY_ADV_POLLING_JSON =  "KEY_ADV_POLLING_JSON";
    private static final String KEY_ADV_POLLING_UPDATE_TIME =  "key_adv_polling_update_time";

    private long updateTime;
    private JSONObject json;

    /**
     * Created lazily with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    private static volatile PollingConfigCache instance;

    public static PollingConfigCache getInstance() {
        if (instance == null) {
            synchronized (PollingConfigCache.class) {
                if (instance == null) {
                    instance = new PollingConfigCache();
                }
            }
        }
        return instance;
    }

    private PollingConfigCache() {
        try {
            HostApi baseApi = HostDelegate.getInstance();
            Context context = baseApi.getContext();
            // Before any poll, the stamp defaults to 1 and the JSON to an empty object. A failure
            // here is swallowed and can leave json null, which SlotConfigParser checks for.
            updateTime = baseApi.getSharedLong(context, KEY_ADV_POLLING_UPDATE_TIME, 1L);
            String s = baseApi.getSharedString(context, KEY_ADV_POLLING_JSON, "{}");
            json = new JSONObject(s);
        } catch (Exception e) {}
    }

    @Override
    public long getElapsed() {
        return updateTime;
    }

    @Override
    public void fillFromJson(JSONObject json) {
        try {
            this.json = json;
            // If json is null, the field and the new time are still stored. toString then throws,
            // the exception is swallowed, and the saved JSON string keeps its old value.
            updateTime = System.currentTimeMillis();
            HostApi baseApi = HostDelegate.getInstance();
            Context context = baseApi.getContext();
            baseApi.putSharedLong(context, KEY_ADV_POLLING_UPDATE_TIME, updateTime);
            baseApi.putSharedString(context, KEY_ADV_POLLING_JSON, json.toString());
        } catch (Exception e) {}
    }

    @Override
    public JSONObject toJson() {
        return json;
    }
}
