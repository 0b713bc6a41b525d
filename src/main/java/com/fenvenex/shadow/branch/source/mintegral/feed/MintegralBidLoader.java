/*
 * Loads one native video ad from Mintegral through a bidding round and hands it to the mediation
 * layer as an IEmbeddedMaterial. loadMaterial creates a BidManager for the request's app id and
 * tag id and calls bid(). On a bid response it sends a win notice, builds an MtgBidNativeHandler
 * with the request's ad count and a fixed 640 by 360 video setup, and wraps it in a
 * MintegralVideoAd carrying the bid price. Two listeners on that handler relay SDK events: one
 * turns load results into onSuccess or onFailure and forwards lifecycle events, the other keeps
 * download status and download listeners in step.
 */
package com.fenvenex.shadow.branch.source.mintegral.feed;

import android.content.Context;

import com.mintegral.msdk.mtgbid.out.BidListennning;
import com.mintegral.msdk.mtgbid.out.BidManager;
import com.mintegral.msdk.mtgbid.out.BidResponsed;
import com.mintegral.msdk.out.Campaign;
import com.mintegral.msdk.out.MtgBidNativeHandler;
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

public class MintegralBidLoader implements MaterialLoader<IEmbeddedMaterial> {
    @Override
    public void loadMaterial(final Context context,
                             final AdLoadParams loadParams, final LoadCallback<IEmbeddedMaterial> callback) {
        BidManager bidManager = new BidManager(loadParams.mediaAppId, loadParams.tagId);
        bidManager.setBidListener(new BidListennning() {

            @Override
            public void a(BidResponsed bidResponsed) {
                String bidToken = bidResponsed.getBidToken();
                String price = bidResponsed.getPrice();
                // The win notice goes out before the ad is loaded, so it is sent even if the load
                // below fails.
                bidResponsed.sendWinNotice(context);
                // The map comes from the SDK for this app id and tag id; ad_num takes the caller's
                // adCount, though only one ad is returned on success.
                Map<String, Object> resources = MtgNativeHandler.a(loadParams.mediaAppId, loadParams.tagId);
                resources.put("ad_num", loadParams.adCount);
                resources.put("native_video_width", 640);
                resources.put("native_video_height", 360);
                resources.put("videoSupport", true);
                MtgBidNativeHandler bidHandler = new MtgBidNativeHandler(resources, context);
                // Final so both anonymous listeners below reach the same object; it is the single
                // material handed back on success.
                final MintegralVideoAd videoAd = new MintegralVideoAd(bidHandler);
                videoAd.setBidPrice(price);

                bidHandler.a(new z.b() {
                    @Override
                    public void a(int i) {
                        // The ad is destroyed before onPause2 is forwarded, so the listener sees
                        // an ad that is already torn down.
                        videoAd.destroy();
                        AdLifecycleListener listener = videoAd.getListener();
                        if (listener != null) {
                            listener.onPause2();
                        }
                    }

                    @Override
                    public void a(String s) {
                        // Load failures use code 9, distinct from the bid failure code 5 below, so
                        // callers can tell which stage failed.
                        callback.onFailure(new LoadMaterialError(9, s));
                    }

                    @Override
                    public void a(List<Campaign> list, int i) {
                        // Only the first campaign is kept; an empty list throws
                        // IndexOutOfBoundsException here before onSuccess.
                        videoAd.setCampaign(list.get(0));
                        List<IEmbeddedMaterial> list1 = new ArrayList<>(1);
                        list1.add(videoAd);
                        callback.onSuccess(list1);
                    }

                    @Override
                    public void a(List<com.mintegral.msdk.out.j> list) {

                    }

                    @Override
                    public void a(Campaign campaign) {
                        // onResume2 reaches the ad's listener only if one is attached; otherwise
                        // the event is dropped.
                        AdLifecycleListener listener = videoAd.getListener();
                        if (listener != null) {
                            listener.onResume2();
                        }
                    }
                });

                bidHandler.a(new z.c() {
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
                        // A null set ends the call; an entry whose weak referent is gone is
                        // skipped.
                        HashSet<WeakValue<IDownloadListener>> set = videoAd.getDownloadListeners();
                        if (set == null) {
                            return;
                        }
                        for (WeakValue<IDownloadListener> value : set) {
                            IDownloadListener listener = value.get();
                            if (listener == null) {
                                continue;
                            }
                            // A fresh DownloadStatus(2, i) is stored once per live listener, so
                            // with three live listeners it is set three times with the same
                            // values, and with none the status is left unchanged.
                            DownloadStatus status = new DownloadStatus(2, i);
                            videoAd.setDownloadStatus(status);
                            listener.onDownloadActive(i);
                        }
                    }



                    @Override
                    public void c(Campaign campaign) {
                        HashSet<WeakValue<IDownloadListener>> set = videoAd.getDownloadListeners();
                        if (set == null) {
                            return;
                        }
                        for (WeakValue<IDownloadListener> value : set) {
                            IDownloadListener listener = value.get();
                            if (listener == null) {
                                continue;
                            }
                            // Same loop with status (1, 0) and onIdle.
                            DownloadStatus status = new DownloadStatus(1, 0);
                            videoAd.setDownloadStatus(status);
                            listener.onIdle();
                        }
                    }

                    @Override
                    public void d(Campaign campaign) {
                        HashSet<WeakValue<IDownloadListener>> set = videoAd.getDownloadListeners();
                        if (set == null) {
                            return;
                        }
                        for (WeakValue<IDownloadListener> value : set) {
                            IDownloadListener listener = value.get();
                            if (listener == null) {
                                continue;
                            }
                            // Same loop with status (3, 100) and onDownloadFinished; 100 fills the
                            // slot that carries i in the status-2 case.
                            DownloadStatus status = new DownloadStatus(3, 100);
                            videoAd.setDownloadStatus(status);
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
                // 竞价成功后用 token 加载广告
                bidHandler.a(bidToken);

            }

            @Override
            public void a(String s) {
                // Bid failure uses code 5; no handler or ad exists yet at this point.
                callback.onFailure(new LoadMaterialError(5, s));
            }
        });
        // Every bid result arrives through the listener set above, so it must be set before this
        // call.
        bidManager.bid();
    }
}
