/*
 * Callbacks that receive the Activity involved when it moves to the foreground or to the
 * background.
 */
package com.fenvenex.shadow.base;

import android.app.Activity;

public interface ActivityForegroundListener {
    void onForeground(Activity activity);

    void onBackground(Activity activity);
}
