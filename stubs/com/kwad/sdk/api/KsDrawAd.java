/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api; closed, not served; obfuscated names kept as
 * the adapters call them). Ad services are not rebuilt: a load asks the stand-in ad server for the
 * creative of the scene's posId (adnet.AdNetwork, network "kuaishou").
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

/** One full-screen (draw) video ad. */
public interface KsDrawAd {
    interface AdInteractionListener {
        /** clicked */
        void a();

        /** shown */
        void b();
    }

    View getDrawView(Context context);

    void setAdInteractionListener(AdInteractionListener listener);

    int getECPM();
}
