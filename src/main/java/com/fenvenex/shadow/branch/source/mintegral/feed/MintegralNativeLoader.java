/*
 * Loads one native ad from Mintegral without bidding and delivers it as an IEmbeddedMaterial.
 * loadMaterial builds an MtgNativeHandler from the SDK's resource map for the request's app id and
 * tag id, plus the ad count and a fixed 640 by 360 video setup. It wraps the handler in a
 * MintegralNativeAd, attaches two listeners and then starts the load. The first listener maps
 * results to onSuccess or onFailure and forwards lifecycle events; the second keeps the ad's
 * DownloadStatus and its weakly held download listeners in step.
 */
package com.fenvenex.shadow.branch.source.mintegral.feed;

import android.content.Context;

import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgNativeHandler;
import com.mintegral.msdk.out.z;
import com.fenvenex.shadow.base.WeakValue;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class MintegralNativeLoader implements MaterialLoader<IEmbeddedMaterial> {
    @Override
    public void loadMaterial(final Context context,
                             final AdLoadParams loadParams, final LoadCallback<IEmbeddedMaterial> callback) {
        // The SDK-supplied map is extended in place before the handler is built from it.
        Map<String, Object> resources = MtgNativeHandler.a(loadParams.mediaAppId, loadParams.tagId);
        resources.put("ad_num", loadParams.adCount);
        resources.put("native_video_width", 640);
        resources.put("native_video_height", 360);
        resources.put("videoSupport", true);

        MtgNativeHandler nativeHandler =  new MtgNativeHandler(resources, context);
        // Final so both listeners below update the same ad object.
        final MintegralNativeAd nativeAd = new MintegralNativeAd(nativeHandler);
        nativeHandler.a(new z.b() {
            @Override
            public void a(int i) {
                // Destroy runs first and the lifecycle listener is told after, so it must not
                // expect a live ad.
                nativeAd.destroy();
                AdLifecycleListener listener = nativeAd.getListener();
                if (listener != null) {
                    listener.onPause2();
                }
            }

            @Override
            public void a(String s) {
                // Failure carries code 9 and the SDK's message; the nativeAd built above is never
                // returned.
                callback.onFailure(new LoadMaterialError(9, s));
            }

            @Override
            public void a(List<Campaign> list, int i) {
                // Only list.get(0) is used; an empty list throws IndexOutOfBoundsException before
                // onSuccess is called.
                nativeAd.setCampaign(list.get(0));
                List<IEmbeddedMaterial> list1 = new ArrayList<>(1);
                list1.add(nativeAd);
                callback.onSuccess(list1);
            }

            @Override
            public void a(List<com.mintegral.msdk.out.j> list) {

            }

            @Override
            public void a(Campaign campaign) {
                // Forwards onResume2, the same event MintegralNativeClickListener forwards from
                // its a(Campaign).
                AdLifecycleListener listener = nativeAd.getListener();
                if (listener != null) {
                    listener.onResume2();
                }
            }
        });

        nativeHandler.a(new z.c() {
            @Override
            public void c(Campaign campaign, String s) {

            }

            @Override
            public boolean b() {
                // Always answers false to the SDK.
                return false;
            }

            @Override
            public void a(int i) {
                // A null set ends the call; entries whose weak referent is gone are skipped.
                HashSet<WeakValue<IDownloadListener>> set = nativeAd.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (WeakValue<IDownloadListener> value : set) {
                    IDownloadListener listener = value.get();
                    if (listener == null) {
                        continue;
                    }
                    // Status is rebuilt per live listener, so it ends as (2, i) whenever one is
                    // alive; for i = 40 each live listener gets onDownloadActive(40).
                    DownloadStatus status = new DownloadStatus(2, i);
                    nativeAd.setDownloadStatus(status);
                    listener.onDownloadActive(i);
                }
            }

            @Override
            public void c(Campaign campaign) {
                HashSet<WeakValue<IDownloadListener>> set = nativeAd.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (WeakValue<IDownloadListener> value : set) {
                    IDownloadListener listener = value.get();
                    if (listener == null) {
                        continue;
                    }
                    // Same pattern with status (1, 0) and onIdle.
                    DownloadStatus status = new DownloadStatus(1, 0);
                    nativeAd.setDownloadStatus(status);
                    listener.onIdle();
                }
            }

            @Override
            public void d(Campaign campaign) {
                HashSet<WeakValue<IDownloadListener>> set = nativeAd.getDownloadListeners();
                if (set == null) {
                    return;
                }
                for (WeakValue<IDownloadListener> value : set) {
                    IDownloadListener listener = value.get();
                    if (listener == null) {
                        continue;
                    }
                    // Same pattern with status (3, 100) and onDownloadFinished.
                    DownloadStatus status = new DownloadStatus(3, 100);
                    nativeAd.setDownloadStatus(status);
                    listener.onDownloadFinished();
                }
            }

            @Override
            public void b(Campaign campaign) {

            }

            @Override
            public void b(Campaign campaign, String s) {

            }

            @Override
            public void a(Campaign campaign, String s) {

            }


            @Override
            public void a(Campaign campaign) {

            }
        });
        // Called last, after both listeners are attached, so no callback is missed.
        nativeHandler.a();
    }
}
