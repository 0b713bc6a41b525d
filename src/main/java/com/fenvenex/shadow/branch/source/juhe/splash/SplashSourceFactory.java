/*
 * Returns a new SplashAdapter on every call, so its loaded and destroyed flags are not shared
 * between presenters.
 */
package com.fenvenex.shadow.branch.source.juhe.splash;

import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.PresenterProvider;

public class SplashSourceFactory implements PresenterProvider {

    @Override
    public AdPresenter getPresenter() {
        return new SplashAdapter();
    }


}
