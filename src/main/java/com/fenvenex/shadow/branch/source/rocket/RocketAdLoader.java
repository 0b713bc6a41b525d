/*
 * Loads one interstitial through RocketCn. It builds an AdConfig from the tag id and passes two
 * listeners, one for load results and one for the express ad's interaction. When a(View, float,
 * float, ShowableAd) fires, the ShowableAd is wrapped in a RocketAdSource that shares this
 * request's AdCallbackDispatcher. Later SDK events travel through that dispatcher to whichever
 * listener the source installed on show. Failures from either listener reach the load callback as
 * a LoadMaterialError carrying the SDK's code and message.
 */
package com.fenvenex.shadow.branch.source.rocket;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.bytedance.ugame.rocketapi.RocketCn;
import com.bytedance.ugame.rocketapi.ad.AdConfig;
import com.bytedance.ugame.rocketapi.ad.ShowableAd;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressInteractionListener;
import com.bytedance.ugame.rocketapi.ad.listener.ExpressLoadListener;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过RocketSDK加载广告
 */
public class RocketAdLoader implements MaterialLoader<InterstitialMaterial> {

    @Override
    public void loadMaterial(Context context, final AdLoadParams params, final LoadCallback<InterstitialMaterial> callback) {
        // Requests a single ad with a 350 by 350 accepted express size and deep links allowed,
        // using params.tagId as the code id.
        final AdConfig config = new AdConfig.Builder().
                codeId(params.tagId)
                .expressViewAcceptedSize(350f, 350f)
                .supportDeepLink(true)
                .adCount(1)
                .build();
        // Created before the request so the SDK listeners have a target before any source exists.
        // RocketAdSource installs the real listener later.
        final AdCallbackDispatcher dispatcher = new AdCallbackDispatcher();
        RocketCn.getInstance().
                loadInteractionAd(config, new ExpressLoadListener() {
                    // Left empty, so this callback produces neither success nor failure.
                    @Override
                    public void a(int code) {

                    }

                    @Override
                    public void a(int code, String message) {
                        LoadMaterialError error = new LoadMaterialError(code, message);
                        callback.onFailure(error);
                    }
                }, new ExpressInteractionListener() {
                    @Override
                    public void a(View view, int code) {
                        // Reaches the source as onSkip, which RocketAdSource routes to
                        // notifyAdClosed.
                        dispatcher.dispatchSkip();
                    }

                    @Override
                    public void b(View view, int i) {
                        // Reaches the source as onClick, which RocketAdSource routes to
                        // notifyAdShown.
                        dispatcher.dispatchShow();
                    }

                    @Override
                    public void a(View view, float v, float v1, @Nullable ShowableAd showableAd) {
                        final List<ShowableAd> resultAds = new ArrayList<>(1);
                        // showableAd may be null and is still added. wrapAds then builds a source
                        // around null, whose AdFieldReader step yields a config with only its
                        // priority set, and whose show skips the SDK call.
                        resultAds.add(showableAd);
                        List<InterstitialMaterial> list = wrapAds(params, resultAds, dispatcher);
                        callback.onSuccess(list);
                    }

                    @Override
                    public void a(View view, String message, int code) {
                        LoadMaterialError error = new LoadMaterialError(code, message);
                        callback.onFailure(error);
                    }

                    @Override
                    public void a() {
                        // Reaches the source as onClose, which RocketAdSource routes to
                        // notifyAdClicked.
                        dispatcher.dispatchClick();
                    }
                });
    }

    /**
     * Returns null for a null or empty list, and otherwise one RocketAdSource per ad, all sharing
     * callbackHolder.
     */
    private List<InterstitialMaterial> wrapAds(AdLoadParams adParams,
                                                                       List<ShowableAd> rockets, AdCallbackDispatcher callbackHolder) {
        if (rockets == null || rockets.isEmpty()) {
            return null;
        }
        final List<InterstitialMaterial> result = new ArrayList<>(rockets.size());
        for (ShowableAd rocket : rockets) {
            result.add(new RocketAdSource(rocket, callbackHolder));
        }
        return result;
    }

}
