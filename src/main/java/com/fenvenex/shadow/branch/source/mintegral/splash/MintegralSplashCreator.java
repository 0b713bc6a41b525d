package com.fenvenex.shadow.branch.source.mintegral.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.PresenterProvider;
import com.fenvenex.shadow.mediation.api.SplashAdCallback;
import com.fenvenex.shadow.mediation.source.AdLoadParams;

/**
 * Splash presenters for Mintegral plans. The Mintegral SDK stand-in serves no splash ads, so each
 * presenter reports the plan as failed at once.
 */
public class MintegralSplashCreator implements PresenterProvider {

    @Override
    public AdPresenter getPresenter() {
        return new AdPresenter() {
            @Override
            public void show(Activity activity, AdLoadParams sourceInfo, ViewGroup container, SplashAdCallback callback) {
                callback.onAdFailed(-1, "no fill");
            }

            @Override
            public void release() {
            }
        };
    }
}
