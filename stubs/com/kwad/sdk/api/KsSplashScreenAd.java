/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api; closed, not served; obfuscated names kept as
 * the adapters call them). Ad services are not rebuilt: a load asks the stand-in ad server for the
 * creative of the scene's posId (adnet.AdNetwork, network "kuaishou").
 */
package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

public interface KsSplashScreenAd {
    interface SplashScreenAdInteractionListener {
        /** clicked */
        void a();

        /** failed */
        void a(int code, String message);

        /** dismissed */
        void b();

        void c();

        /** skipped */
        void d();
    }

    Fragment getFragment(SplashScreenAdInteractionListener listener);
}
