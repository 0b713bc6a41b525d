/*
 * Implements the SDK's ab listener for a MintegralVideoAd: a(Campaign) writes an info log under
 * tag fyd and forwards onResume2 to the ad's AdLifecycleListener if one is attached, while every
 * other callback is empty.
 */
package com.fenvenex.shadow.branch.source.mintegral.feed;

import android.util.Log;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.ab;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;

class MintegralVideoClickListener implements ab {
    /**
     * The ad is kept rather than its listener, so a listener attached after this object is built
     * still receives the event.
     */
    final MintegralVideoAd videoAd;

    MintegralVideoClickListener(MintegralVideoAd videoAd) {
        this.videoAd = videoAd;
    }

    @Override
    public void a(Campaign campaign) {
        Log.i("fyd", "onVideoAdClicked: ");
        AdLifecycleListener listener = videoAd.getListener();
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
