package com.lannonex.assassin.common.auth;

import android.app.Activity;

import com.lannonex.assassin.common.auth.listener.ThirdPartyLoginListener;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands the result of a login page back to whoever opened it: the opener registers a listener
 * under a key and passes the key to the page; the page reports the result or its closing under
 * that key, once.
 */
public class ThirdPartyAuthManager {
    private static final ThirdPartyAuthManager INSTANCE = new ThirdPartyAuthManager();
    private final Map<String, ThirdPartyLoginListener> listeners = new LinkedHashMap<>();

    public static ThirdPartyAuthManager getInstance() {
        return INSTANCE;
    }

    public static String createKey(Object listener) {
        return listener.getClass().getName() + "@" + System.identityHashCode(listener);
    }

    public synchronized void addListener(String key, ThirdPartyLoginListener listener) {
        if (key != null && listener != null) {
            listeners.put(key, listener);
        }
    }

    public void registerListener(String key, ThirdPartyLoginListener listener) {
        addListener(key, listener);
    }

    public synchronized void removeListener(ThirdPartyLoginListener listener) {
        Iterator<ThirdPartyLoginListener> it = listeners.values().iterator();
        while (it.hasNext()) {
            if (it.next() == listener) {
                it.remove();
            }
        }
    }

    private synchronized ThirdPartyLoginListener take(String key) {
        return key == null ? null : listeners.remove(key);
    }

    public void notifyResult(Activity activity, String key, String loginType, String data) {
        ThirdPartyLoginListener listener = take(key);
        if (listener != null) {
            listener.onLoginSuccess(activity, loginType, data);
            listener.onSuccess(activity, loginType, data);
        }
    }

    public void notifyClosed(Activity activity, String key) {
        ThirdPartyLoginListener listener = take(key);
        if (listener != null) {
            listener.onLoginFailed(activity);
            listener.onCancel(activity);
        }
    }
}
