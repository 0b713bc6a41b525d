/*
 * Stand-in for the Mintegral ad SDK (closed, obfuscated names kept as the adapter calls them).
 * Ad services are not rebuilt: every request of this stand-in answers "no fill" on the main thread,
 * so the adapter's failure path runs.
 */
package com.mintegral.msdk.out;

import android.content.Context;

import java.util.Map;

/** Interstitial video unit. */
public class p {
    private l listener;

    public p(Context context, Map<String, Object> settings) {
    }

    public void a(l listener) {
        this.listener = listener;
    }

    /** Loads: answers "no fill". */
    public void a() {
        final l li = listener;
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (li != null) {
                    li.a(NoFill.MESSAGE);
                }
            }
        });
    }

    /** Shows the loaded ad. */
    public void c() {
    }
}
