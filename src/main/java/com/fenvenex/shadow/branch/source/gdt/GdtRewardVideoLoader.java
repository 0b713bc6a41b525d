package com.fenvenex.shadow.branch.source.gdt;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT reward video (type 2): each load gives one material; the SDK's later events go to it.
 */
public class GdtRewardVideoLoader implements MaterialLoader<IRewardVideoMaterial> {

    private static class Holder {
        RewardVideoAD ad;
        GdtRewardVideoMaterial material;
    }

    @Override
    public void loadMaterial(Context context, AdLoadParams params, final LoadCallback<IRewardVideoMaterial> callback) {
        final Holder holder = new Holder();
        holder.ad = new RewardVideoAD(context, params.tagId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                List<IRewardVideoMaterial> materials = new ArrayList<>(1);
                holder.material = new GdtRewardVideoMaterial(holder.ad);
                materials.add(holder.material);
                callback.onSuccess(materials);
            }

            @Override
            public void onADExpose() {
                if (holder.material != null) {
                    holder.material.onAdExposed();
                }
            }

            @Override
            public void onADClick() {
                if (holder.material != null) {
                    holder.material.onAdClicked();
                }
            }

            @Override
            public void onReward() {
                if (holder.material != null) {
                    holder.material.onReward();
                }
            }

            @Override
            public void onADClose() {
                if (holder.material != null) {
                    holder.material.onAdClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                String error = adError == null ? "unknown" : adError.getErrorMsg();
                if (holder.material != null) {
                    holder.material.onAdError(error);
                } else {
                    callback.onFailure(new LoadMaterialError(-1, error));
                }
            }
        });
        holder.ad.loadAD();
    }
}
