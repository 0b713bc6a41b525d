/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.out;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Native ad request of one unit. */
public class MtgNativeHandler {
    private z.b loadListener;

    public MtgNativeHandler(Map<String, Object> settings, Context context) {
    }

    /** The settings of a unit, to which the caller adds its own. */
    public static Map<String, Object> a(String placementId, String unitId) {
        Map<String, Object> settings = new HashMap<>();
        settings.put("placement_id", placementId);
        settings.put("unit_id", unitId);
        return settings;
    }

    public void a(z.b listener) {
        loadListener = listener;
    }

    public void a(z.c listener) {
    }

    /** Loads: answers "no fill". */
    public void a() {
        final z.b listener = loadListener;
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(NoFill.MESSAGE);
                }
            }
        });
    }
}
