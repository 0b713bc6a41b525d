/*
 * Declares a presenter that shows an ad into a container for an activity and reports back through
 * a SplashAdCallback. SplashManagerImpl2 calls show on the main thread and calls release on each
 * presenter whose ad it does not keep.
 */
package com.fenvenex.shadow.mediation.api;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.source.AdLoadParams;

public interface AdPresenter {

    void show(Activity activity, AdLoadParams sourceInfo, ViewGroup container, SplashAdCallback callback);

    void release();
}
