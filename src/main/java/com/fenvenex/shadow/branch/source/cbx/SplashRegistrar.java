/*
 * Registers a new cbx splash factory with the mediation manager under splash key 10, so each
 * splash request gets its own presenter.
 */
package com.fenvenex.shadow.branch.source.cbx;

import com.fenvenex.shadow.branch.source.cbx.splash.CbxSplashSourceFactory;
import com.fenvenex.shadow.mediation.interfaces.IMediationManager;

public class SplashRegistrar {
    public static void register(IMediationManager iManager) {
        iManager.putSplashTableCreator(10, new CbxSplashSourceFactory());
    }
}
