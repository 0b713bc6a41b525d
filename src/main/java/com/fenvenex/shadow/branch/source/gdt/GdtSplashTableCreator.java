package com.fenvenex.shadow.branch.source.gdt;

import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.PresenterProvider;

/**
 * Gives a new GDT splash presenter on every call.
 */
public class GdtSplashTableCreator implements PresenterProvider {
    @Override
    public AdPresenter getPresenter() {
        return new GdtSplashSource();
    }
}
