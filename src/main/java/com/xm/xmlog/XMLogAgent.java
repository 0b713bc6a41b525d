package com.xm.xmlog;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Page times: start and end of a page (or resume and pause of a screen) give one "page" event
 * with the time spent.
 */
public class XMLogAgent {
    private static final Map<String, Long> STARTS = new HashMap<>();

    public static synchronized void onPageStart(String page) {
        STARTS.put(page, SystemClock.elapsedRealtime());
    }

    public static synchronized void onPageEnd(String page) {
        Long start = STARTS.remove(page);
        if (start != null) {
            XMLogManager.getInstance().record("page:" + page + ":" + (SystemClock.elapsedRealtime() - start));
        }
    }

    public static void onResume(String page) {
        onPageStart(page);
    }

    public static void onPause(String page) {
        onPageEnd(page);
    }
}
