/*
 * Splash manager that hands every loadSplash call unchanged to a SplashManagerImpl2 created for
 * the same slot ID in its constructor.
 */
package com.fenvenex.shadow.mediation.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.api.ISplashCallback;
import com.fenvenex.shadow.mediation.source.SceneInfo;

public class SplashManagerImpl implements ISplashManager {

    /**
     * Created once per instance, so repeated loadSplash calls on one manager share the same
     * delegate.
     */
    private ISplashManager delegate;

    public SplashManagerImpl(String slotId) {
        this.delegate = new SplashManagerImpl2(slotId);
    }

    @Override
    public void loadSplash(Activity activity, ViewGroup container, SceneInfo sceneInfo, final ISplashCallback callback) {
        delegate.loadSplash(activity, container, sceneInfo, callback);
    }
}
