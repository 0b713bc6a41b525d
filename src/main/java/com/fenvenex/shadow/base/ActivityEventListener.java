/*
 * Callbacks for an activity being shown or hidden; implementations are registered through
 * HostApi.registerActivityListener.
 */
package com.fenvenex.shadow.base;

import android.app.Activity;

public interface ActivityEventListener {
    void onActivityShown(Activity activity);

    void onActivityHidden(Activity activity);
}
