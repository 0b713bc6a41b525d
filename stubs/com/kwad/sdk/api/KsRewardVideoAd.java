/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api; closed, not served; obfuscated names kept as
 * the adapters call them). Ad services are not rebuilt: a load asks the stand-in ad server for the
 * creative of the scene's posId (adnet.AdNetwork, network "kuaishou").
 */
package com.kwad.sdk.api;

import android.app.Activity;

public interface KsRewardVideoAd {
    interface RewardAdInteractionListener {
        /** clicked */
        void a();

        /** play error */
        void a(int code, int extra);

        /** closed */
        void b();

        void c();

        void d();

        void e();
    }

    void setBidEcpm(int ecpm);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity, Object videoPlayConfig);

    int getECPM();
}
