/*
 * Supplies a new CbxSplashSource on every getPresenter call, so canceled and exposed state is
 * never shared between requests.
 */
package com.fenvenex.shadow.branch.source.cbx.splash;

import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.PresenterProvider;

public class CbxSplashSourceFactory implements PresenterProvider {
    @Override
    public AdPresenter getPresenter() {
        return new CbxSplashSource();
    }
}
