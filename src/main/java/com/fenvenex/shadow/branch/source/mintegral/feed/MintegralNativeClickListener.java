/*
 * Implements the SDK's ab listener for a MintegralNativeAd: only a(Campaign) acts, forwarding
 * onResume2 to the ad's AdLifecycleListener when one is attached, and every other callback is
 * empty.
 */
package com.fenvenex.shadow.branch.source.mintegral.feed;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.ab;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;

class MintegralNativeClickListener implements ab {
    /**
     * The ad is kept, not its listener, so a listener attached after construction is still found
     * at event time.
     */
    final MintegralNativeAd nativeAd;

    MintegralNativeClickListener(MintegralNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void a(Campaign campaign) {
        AdLifecycleListener listener = nativeAd.getListener();
        if (listener != null) {
            listener.onResume2();
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void a(Campaign campaign, String s) {

    }

    @Override
    public void b() {

    }

    @Override
    public void b(Campaign campaign, String s) {

    }

    @Override
    public void c() {

    }

    @Override
    public void c(Campaign campaign, String s) {

    }
}
