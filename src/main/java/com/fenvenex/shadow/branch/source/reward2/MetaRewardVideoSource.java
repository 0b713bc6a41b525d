/*
 * Wraps a MetaAd reward video as RewardVideoMaterial. Construction only stores the code id; doShow
 * makes the SDK call. The SDK callback is turned into lifecycle events on getListener(), plus a
 * completion or error on the inherited listener. A reward flag starts true and is cleared by b(),
 * which decides whether completion reports result type 1 or 2. c() sets downloading and a() clears
 * it.
 */
package com.fenvenex.shadow.branch.source.reward2;

import android.app.Activity;

import com.meta.android.mpg.cm.MetaAd;
import com.meta.android.mpg.cm.api.VideoAdCallback;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

import common.base.util.text.TextParser;

public class MetaRewardVideoSource extends RewardVideoMaterial {

    private String codeId;

    public MetaRewardVideoSource(String codeId) {
        // Settings come from KsSourceFactory, so every instance carries its own new config with
        // priority 2.
        super(KsSourceFactory.createKsSource());
        this.codeId = codeId;
    }

    @Override
    protected void doShow(Activity activity) {
        // destroy() is called and showing is cleared before the SDK is asked to show the ad.
        destroy();
        showing = false;
        // The code id is kept as a String and converted with TextParser.toInt only at show time.
        MetaAd.showVideoAd(activity, TextParser.toInt(codeId), new VideoAdCallback() {
            // Stays true unless b() runs before a(boolean). So completion reports type 1 by
            // default, and type 2 once b() has fired.
            boolean rewarded = true; // 默认激励

            @Override
            public void a() {
                // Clears the downloading flag that c() sets, then forwards onPause2 to the
                // lifecycle listener if one is present.
                downloading = false;
                AdLifecycleListener comm = getListener();
                if (comm != null) {
                    comm.onPause2();
                }
            }

            //有错误信息返回
            @Override
            public void a(String s) {
                // The lifecycle listener gets onDestroy first. The SDK text s then becomes a
                // RewardVideoError with code -1. Each target is skipped when null.
                AdLifecycleListener comm = getListener();
                if (comm != null) {
                    comm.onDestroy();
                }
                if (listener != null) {
                    RewardVideoError error = new RewardVideoError(-1, s);
                    listener.onError(error);
                }
            }

            @Override
            public void a(boolean b) {
                AdLifecycleListener comm = getListener();
                if (comm != null) {
                    comm.onStop();
                }
                // Maps the rewarded flag to the result type: 1 when rewarded, 2 otherwise. The
                // boolean argument b is not read.
                RewardVideoResult rewardVideo = new RewardVideoResult(rewarded ? 1 : 2);
                listener.onComplete(rewardVideo);
            }

            @Override
            public void b() {
                rewarded = false;
            }

            @Override
            public void c() {
                downloading = true;
            }

            @Override
            public void d() {
                AdLifecycleListener comm = getListener();
                if (comm != null) {
                    comm.onResume2();
                }
            }
        });
    }

    @Override
    public int getMaterialType() {
        // Returns type code 5, which differs from the 3 returned by RocketAdSource.
        return 5;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    /**
     * Download listeners are not kept, which is consistent with isDownload returning false.
     */
    @Override
    public void registerDownloadListener(IDownloadListener downloadListener) {

    }
}
