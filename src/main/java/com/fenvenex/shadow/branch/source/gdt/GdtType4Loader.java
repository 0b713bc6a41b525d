package com.fenvenex.shadow.branch.source.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * GDT banners (type 4): the view is built for the top Activity on the main thread, as the
 * interstitial loader does; each load gives one BannerMaterial, which shows the view.
 */
public class GdtType4Loader implements MaterialLoader<BannerMaterial> {

    private static class Holder {
        UnifiedBannerView view;
        BannerMaterial material;
    }

    @Override
    public void loadMaterial(Context context, final AdLoadParams params, final LoadCallback<BannerMaterial> callback) {
        HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Activity activity = HostDelegate.getInstance().getTopActivity();
                if (activity == null || !HostDelegate.getInstance().isActivityValid(activity)) {
                    callback.onFailure(new LoadMaterialError(-1, "activity not alive"));
                    return;
                }
                final Holder holder = new Holder();
                holder.view = new UnifiedBannerView(activity, params.tagId, new UnifiedBannerADListener() {
                    @Override
                    public void onNoAD(AdError adError) {
                        String error = adError == null ? "unknown" : adError.getErrorMsg();
                        callback.onFailure(new LoadMaterialError(-1, error));
                    }

                    @Override
                    public void onADReceive() {
                        List<BannerMaterial> materials = new ArrayList<>(1);
                        holder.material = new BannerMaterial(holder.view);
                        materials.add(holder.material);
                        callback.onSuccess(materials);
                    }

                    @Override
                    public void onADExposure() {
                        if (holder.material != null) {
                            holder.material.onAdExposed();
                        }
                    }

                    @Override
                    public void onADClosed() {
                        if (holder.material != null) {
                            holder.material.onAdClosed();
                        }
                    }

                    @Override
                    public void onADClicked() {
                        if (holder.material != null) {
                            holder.material.onAdClicked();
                        }
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADOpenOverlay() {
                    }

                    @Override
                    public void onADCloseOverlay() {
                    }
                });
                holder.view.loadAD();
            }
        });
    }
}
