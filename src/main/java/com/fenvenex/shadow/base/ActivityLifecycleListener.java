/*
 * Callbacks for the six Android activity lifecycle stages, from creation to destruction, each
 * receiving the Activity whose state changed.
 */
package com.fenvenex.shadow.base;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
