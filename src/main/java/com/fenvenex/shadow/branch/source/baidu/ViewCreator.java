/*
 * Supplies the splash presenter; each getPresenter call returns a new BaiduSplashSource rather
 * than a shared one.
 */
package com.fenvenex.shadow.branch.source.baidu;

import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.PresenterProvider;

/**
 * 开屏者
 */
public class ViewCreator implements PresenterProvider {
    @Override
    public AdPresenter getPresenter() {
        return new BaiduSplashSource();
    }
}
