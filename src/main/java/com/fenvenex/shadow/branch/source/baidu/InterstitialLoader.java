/*
 * Entry point for plain Baidu interstitials. loadMaterial only posts an InterstitialLoadTask to
 * the front of the main handler's queue and returns, so results always arrive later through the
 * callback. The context argument is not used, because the task picks the top activity itself.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.content.Context;
import android.os.Handler;

import com.baidu.mobads.InterstitialAd;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;

public class InterstitialLoader implements MaterialLoader<InterstitialMaterial> {

    @Override
    public void loadMaterial(Context context, final AdLoadParams params, final LoadCallback<InterstitialMaterial> callback) {
        Handler handler = HostDelegate.getInstance().getMainHandler();
        handler.postAtFrontOfQueue(new InterstitialLoadTask(this, callback, params));
    }

    final InterstitialSource createSource(AdLoadParams params, InterstitialAd ad) {
        return new InterstitialSource(ad);
    }

    /**
     * Mutable box shared by one load's listener callbacks, so events after success can reach the
     * source created then.
     */
    static class Holder {
        InterstitialSource source;
    }
}
