package cn.m4399.ad.support.serialize;

import android.content.Context;

import cn.m4399.ad.support.AppContext;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;

/**
 * A JSON array of URLs kept in the SDK's preferences.
 */
public class SerializableJSONArray implements Serializable {
    private final String json;

    public SerializableJSONArray(JSONArray array) {
        this.json = array.toString();
    }

    public void save(String prefs, String key) {
        AppContext.get().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }

    public static SerializableJSONArray fromPref(String prefs, String key) {
        String saved = AppContext.get().getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(key, "[]");
        try {
            return new SerializableJSONArray(new JSONArray(saved));
        } catch (JSONException e) {
            return new SerializableJSONArray(new JSONArray());
        }
    }
}
