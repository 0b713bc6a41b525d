package com.fenvenex.shadow.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.fenvenex.shadow.base.ActivityEventListener;
import com.fenvenex.shadow.base.ActivityLifecycleListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the host's activities: the top one, whether the app is in the foreground, and tells the
 * registered listeners. The app counts as shown when its first activity starts and as hidden when its
 * last started activity stops.
 */
public class ActivityMonitor {
    private static final List<ActivityEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private static final List<ActivityLifecycleListener> lifecycleListeners = new CopyOnWriteArrayList<>();
    private static Application application;
    private static WeakReference<Activity> top = new WeakReference<>(null);
    private static int started;
    private static int resumed;

    private static final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            top = new WeakReference<>(activity);
            for (ActivityLifecycleListener l : lifecycleListeners) {
                l.onActivityCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (started++ == 0) {
                for (ActivityEventListener l : eventListeners) {
                    l.onActivityShown(activity);
                }
            }
            for (ActivityLifecycleListener l : lifecycleListeners) {
                l.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed++;
            top = new WeakReference<>(activity);
            for (ActivityLifecycleListener l : lifecycleListeners) {
                l.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resumed = Math.max(0, resumed - 1);
            for (ActivityLifecycleListener l : lifecycleListeners) {
                l.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started = Math.max(0, started - 1);
            if (started == 0) {
                for (ActivityEventListener l : eventListeners) {
                    l.onActivityHidden(activity);
                }
            }
            for (ActivityLifecycleListener l : lifecycleListeners) {
                l.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (top.get() == activity) {
                top = new WeakReference<>(null);
            }
            for (ActivityLifecycleListener l : lifecycleListeners) {
                l.onActivityDestroyed(activity);
            }
        }
    };

    /** Registers with the application once; a later call with the same application does nothing. */
    public static synchronized void init(Application app) {
        if (app == null || app == application) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
        application = app;
        started = 0;
        resumed = 0;
        app.registerActivityLifecycleCallbacks(callbacks);
    }

    public static boolean isEnabled() {
        return application != null;
    }

    public static Activity getTopActivity() {
        return top.get();
    }

    public static boolean isForeground() {
        return started > 0;
    }

    public static boolean isActive() {
        return resumed > 0;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Milliseconds since boot. */
    public static long getCurrentTime() {
        return SystemClock.elapsedRealtime();
    }

    public static void registerListener(ActivityEventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public static void addCallback(ActivityLifecycleListener listener) {
        if (!lifecycleListeners.contains(listener)) {
            lifecycleListeners.add(listener);
        }
    }

    public static void addListener(ActivityLifecycleListener listener) {
        addCallback(listener);
    }
}
