package com.lannonex.assassin.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells whether the app is in the foreground, from the number of started Activities, and tells
 * the listeners when that changes.
 */
public class AppStateObserver {
    private static final AppStateObserver INSTANCE = new AppStateObserver();
    private final Map<Object, AppStateListener> listeners = new LinkedHashMap<>();
    private int started;

    public static AppStateObserver getInstance() {
        return INSTANCE;
    }

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (INSTANCE.started++ == 0) {
                    INSTANCE.notifyState(true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (INSTANCE.started > 0 && --INSTANCE.started == 0) {
                    INSTANCE.notifyState(false);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public boolean isForeground() {
        return started > 0;
    }

    public synchronized void register(Object key, AppStateListener listener) {
        listeners.put(key, listener);
    }

    public synchronized void unregister(Object key) {
        listeners.remove(key);
    }

    public void addListener(String key, AppStateListener listener) {
        register(key, listener);
    }

    public void removeListener(String key) {
        unregister(key);
    }

    private void notifyState(boolean foreground) {
        AppStateListener[] copy;
        synchronized (this) {
            copy = listeners.values().toArray(new AppStateListener[0]);
        }
        for (AppStateListener listener : copy) {
            listener.onAppStateChanged(foreground);
            listener.onStateChanged(foreground);
        }
    }

    /** Override either form: both are called on each change. */
    public abstract static class AppStateListener {
        public void onAppStateChanged(boolean foreground) {
        }

        public void onStateChanged(boolean isForeground) {
        }
    }
}
