package com.fenvenex.shadow.branch.source.ks;

import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.PresenterProvider;

/**
 * Gives a new Kuaishou splash presenter on every call.
 */
public class KsSplashTableCreator implements PresenterProvider {
    @Override
    public AdPresenter getPresenter() {
        return new KsSplashSource();
    }
}
