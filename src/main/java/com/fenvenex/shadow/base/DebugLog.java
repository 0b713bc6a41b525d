/*
 * Static logging helpers that pass messages to android.util.Log only when the device id reported
 * by DeviceUtils is in a fixed set. Every public call first runs that check, and the check reads
 * through HostDelegate.getInstance(), so HostDelegate.init must have run before any method here is
 * used.
 */
package com.fenvenex.shadow.base;

import android.util.Log;

import sdk.common.core.util.DeviceUtils;

import java.util.HashSet;
import java.util.Set;

public class DebugLog {
    private static final String TAG = "long";
    /**
     * Ids for which logging is turned on; the static block fills the set once and later code only
     * reads it.
     */
    private static Set<String> DEBUG_DEVICE_IDS = new HashSet<String>();
    static {
        DEBUG_DEVICE_IDS.add("864890030349103");
        DEBUG_DEVICE_IDS.add("357755071651465");
    }

    /**
     * Cached id, null until a lookup stores a value; isDebugDevice is the only code that reads or
     * writes it.
     */
    private static String deviceId;


    public static boolean isDebugEnabled() {
        return isDebugDevice();
    }

    public static void debug(String tag, String string, Throwable e) {
        if (isDebugDevice()) {
            Log.d(tag, string, e);
        }
    }

    public static void debug(String string) {
        if (isDebugDevice()) {
            Log.d(TAG, string);
        }
    }

    public static void debug(String tag, String message) {
        if (isDebugDevice()) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message,
                             Throwable e) {
        if (isDebugDevice()) {
            Log.e(tag, message, e);
        }
    }

    // Logging is only enabled on the listed devices; the device id is looked up lazily.
    private static boolean isDebugDevice() {
        // A lookup runs whenever the host's isValidUrl returns true for the cached value, so it
        // repeats on later calls until that check returns false. Any exception from DeviceUtils is
        // swallowed and the previous value is kept.
        if (HostDelegate.getInstance().isValidUrl(deviceId)) {
            try {
                deviceId = DeviceUtils.getDeviceId(HostDelegate.getInstance().getContext());
            } catch (Exception ignored) {
            }
        }
        return !HostDelegate.getInstance().isValidUrl(deviceId) && DEBUG_DEVICE_IDS.contains(deviceId);
    }

}
