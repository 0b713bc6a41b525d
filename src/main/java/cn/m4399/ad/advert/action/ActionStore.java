/*
 * Persists per-ad-position tracking data in the app's private "m4399_admob_" SharedPreferences
 * file, keyed as positionId plus a suffix. The ":install" and ":activate" keys hold URL arrays
 * written and read through SerializableJSONArray. The ":args" key holds a Java-serialized map
 * stored as URL-safe, unwrapped Base64 text. The is* checks only test whether a key is present, so
 * removing the key is what makes them return false. Args go in through saveArgs or saveArg into
 * putString2, and come back out through readArgs into getArgs.
 */
package cn.m4399.ad.advert.action;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import cn.m4399.ad.support.AppContext;
import cn.m4399.ad.support.serialize.SerializableJSONArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.HashMap;
import java.util.Map;

public class ActionStore {

    public static void saveInstall(String positionId, SerializableJSONArray urls) {
        urls.save("m4399_admob_", positionId + ":install");
    }

    public static boolean isInstalled(String positionId) {
        return hasKey(positionId + ":install");
    }

    public static SerializableJSONArray loadInstall(String positionId) {
        return SerializableJSONArray.fromPref("m4399_admob_", positionId + ":install");
    }

    public static void saveActivate(String positionId, SerializableJSONArray urls) {
        urls.save("m4399_admob_", positionId + ":activate");
    }

    public static void removeInstall(String positionId) {
        getPrefs().edit().remove(positionId + ":install").apply();
    }

    public static SerializableJSONArray loadActivate(String positionId) {
        return SerializableJSONArray.fromPref("m4399_admob_", positionId + ":activate");
    }

    public static void removeActivate(String positionId) {
        getPrefs().edit().remove(positionId + ":activate").apply();
    }

    /**
     * The result stays empty when the stored object is not a HashMap. When it is one, including
     * the empty map readArgs returns for a missing key, each entry is converted with
     * String.valueOf. A "timestamp" entry holding the current epoch milliseconds is then added,
     * overwriting any stored one.
     */
    public static Map<String, String> getArgs(String positionId) {
        Map<String, String> hashMap = new HashMap<>();
        Object obj = readArgs(positionId);
        if (obj instanceof HashMap) {
            HashMap hashmap = (HashMap) obj;
            for (Object key : hashmap.keySet()) {
                hashMap.put(String.valueOf(key), String.valueOf(hashmap.get(key)));
            }
            hashMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        return hashMap;
    }

    /**
     * Yields an empty HashMap when the key is absent or empty, or when any decode or
     * deserialization step throws, so this path never hands null to getArgs.
     */
    private static Object readArgs(String positionId) {
        String readString = getString2(positionId + ":args");
        if (readString == null || readString.length() == 0) {
            return new HashMap<>();
        }
        try {
            byte[] readBytes = Base64.decode(readString.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
            ByteArrayInputStream bais = new ByteArrayInputStream(readBytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            bais.close();
            ois.close();
            return ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    private static String getString2(String key) {
        return getPrefs().getString(key, null);
    }

    /**
     * Writes a one-entry map through saveArgs, which replaces the whole ":args" value, so args
     * saved earlier for this position are not kept.
     */
    public static void saveArg(String positionId, String key, String value) {
        Map<String, String> hashmap = new HashMap<>();
        hashmap.put(key, value);
        saveArgs(positionId, hashmap);
    }

    public static boolean isActivated(String positionId) {
        return hasKey(positionId + ":activate");
    }

    /**
     * Closing the ObjectOutputStream before reading the buffer flushes all bytes. The data is
     * encoded with the same URL_SAFE and NO_WRAP flags that readArgs decodes with. An IOException
     * is only printed, and nothing is written.
     */
    public static void saveArgs(String positionId, Map<String, String> hashmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(hashmap);
            oos.close();
            String base64String = new String(Base64.encode(baos.toByteArray(),
                    Base64.URL_SAFE | Base64.NO_WRAP));
            putString2(positionId + ":args", base64String);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static void putString2(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    private static boolean hasKey(String key) {
        return getPrefs().contains(key);
    }

    /**
     * Fetched from the application context on every call, so AppContext must be set before any
     * method here runs; writes use apply() and complete asynchronously.
     */
    private static SharedPreferences getPrefs() {
        return AppContext.get().getSharedPreferences("m4399_admob_", Context.MODE_PRIVATE);
    }

}
