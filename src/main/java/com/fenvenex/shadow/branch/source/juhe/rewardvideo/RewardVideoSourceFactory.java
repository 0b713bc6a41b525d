/*
 * Loads one reward video with a data-only request built from the application context. The callback
 * holder and the material are created up front so that the anonymous SDK listener shares them, and
 * the material goes to onSuccess once a controller arrives. Later listener calls drive playback:
 * b() and a() report show and hide through the holder, c() sets a flag on the material, f()
 * records that the video finished, and e() recycles the request and delivers the result. SDK
 * errors become JuheLoadError failures.
 */
package com.fenvenex.shadow.branch.source.juhe.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.analytics.sdk.client.AdError;
import com.analytics.sdk.client.AdRequest;
import com.analytics.sdk.client.video.RewardVideoAdListener3;
import com.fenvenex.shadow.branch.source.juhe.JuheLoadError;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;

import java.util.ArrayList;
import java.util.List;

public class RewardVideoSourceFactory implements MaterialLoader<IRewardVideoMaterial> {

    @Override
    public void loadMaterial(Context hostContext, final AdLoadParams params, final LoadCallback<IRewardVideoMaterial> callback) {
        com.analytics.sdk.client.AdRequest adRequest = new com.analytics.sdk.client.AdRequest.Builder(hostContext.getApplicationContext())
                .setCodeId(params.tagId)//广告位
                .setRewardName("铜板")//设置具体的奖励内容
                .setAdRequestCount(1)//设置广告的个数
                .setUserID("user456")//可以设置userid
                .setTimeoutMs(1500)//可以设置广告请求超时的时间
                .setOnlyLoadData(true)//可以只拉去数据，不展示
                .build();
        final RewardVideoCallback callback2 = new RewardVideoCallback();
        // Created before loading, so every callback below works on this same material and holder.
        final RewardVideoMaterial material = new RewardVideoMaterial(callback2);
        adRequest.loadRewardVideoAd(new RewardVideoAdListener3() {
            // Guards success so that only the first non-null controller, from either a(controller)
            // or b(controller), is attached and delivered. For example, a(c1) followed by b(c2)
            // leaves c1 attached, and onSuccess runs once.
            private boolean rewarded;
            // Set by f() and read by e(). If f() fires before e(), the result is 1; otherwise it
            // is 2.
            private boolean finished;

            @Override
            public View a(Activity activity) {
                return null;
            }

            @Override
            public void a() {
                callback2.notifyHidden();
            }

            @Override
            public void a(AdError adError) {
                JuheLoadError error = new JuheLoadError(adError.getErrorCode(), adError.getErrorMessage());
                callback.onFailure(error);
            }

            @Override
            public void a(com.analytics.sdk.client.video.RewardAdController controller) {
                if (controller != null && !rewarded) {
                    rewarded = true;
                    List<IRewardVideoMaterial> materials = new ArrayList<>(1);
                    material.setRewardAd(controller);
                    materials.add(material);
                    callback.onSuccess(materials);
                }
            }

            @Override
            public void b() {
                callback2.notifyShown();
            }

            @Override
            public void b(com.analytics.sdk.client.video.RewardAdController controller) {
                if (controller != null && !rewarded) {
                    rewarded = true;
                    List<IRewardVideoMaterial> materials = new ArrayList<>(1);
                    material.setRewardAd(controller);
                    materials.add(material);
                    callback.onSuccess(materials);
                }
            }

            @Override
            public void c() {
                // Writes true into the material's inherited downloading flag.
                material.setRewardGranted(true);
            }

            @Override
            public void d() {

            }

            @Override
            public void e() {
                AdRequest request = adRequest;
                if (request != null && !request.isRecycled()) {
                    request.recycle();
                }
                // The result goes to whatever listener doShow routed into the holder. If no show
                // has happened yet, nothing is reported and only pendingListener is cleared.
                callback2.notifyCompleted(finished);
            }

            @Override
            public void f() {
                finished = true;
            }
        });
    }
}
