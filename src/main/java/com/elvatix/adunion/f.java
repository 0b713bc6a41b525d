package com.elvatix.adunion;

import android.app.Activity;

import cn.m4399.ad.advert.AdFactory;
import cn.m4399.ad.advert.material.MaterialLoader;
import cn.m4399.ad.advert.material.VideoMaterial;
import cn.m4399.ad.advert.video.AbsVideoAd;
import cn.m4399.ad.api.VideoAdListener;
import cn.m4399.ad.api.VideoAdPresenter;
import cn.m4399.ad.support.Result;
import cn.m4399.ad.support.ResultCallback;

import com.elvatix.adunion.core.AdCore;
import com.elvatix.adunion.core.data.AdPositionRepository;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.stats.AdStatistics;

/**
 * AdUnion reward video of one position, played by the 4399 ad SDK's video player. Loading starts
 * at construction; b() tells whether it is ready, a() shows it.
 */
public class f {

    private static final String TYPE = "5";

    private final Activity activity;
    private final c.f listener;
    private AbsVideoAd.Prototype prototype;
    private AdPosition position;
    private VideoAdPresenter ad;

    public f(Activity activity, String positionId, c.f listener) {
        this.activity = activity;
        this.listener = listener;
        if (AdCore.getInstance() == null) {
            listener.a("Mob4399 SDK need initialization first");
            return;
        }
        AdPositionMeta meta = AdPositionRepository.getMeta(TYPE, positionId);
        if (meta == null || meta.positions.isEmpty()) {
            listener.a("Can not load ad,please check the posId is correct");
            return;
        }
        position = meta.positions.get(0);
        prototype = new AbsVideoAd.Prototype().withUnitId(position.positionId);
        prototype.withChannel(AdFactory.Ad4399.channel);
        AdStatistics.reportRequest(position, TYPE);
        MaterialLoader.preload(prototype, new ResultCallback<VideoMaterial>() {
            @Override
            public void onResult(Result<VideoMaterial> result) {
                if (result.isSuccess()) {
                    AdStatistics.reportLoaded(position, TYPE);
                    f.this.listener.a();
                } else {
                    f.this.listener.a(result.getMessage());
                }
            }
        });
    }

    /**
     * Whether a loaded video is ready to show.
     */
    public boolean b() {
        if (ad == null && prototype != null) {
            ad = MaterialLoader.load(prototype);
        }
        return ad != null;
    }

    public void a() {
        if (!b()) {
            listener.a("AD not ready now!");
            return;
        }
        VideoAdPresenter shown = ad;
        ad = null;
        shown.show(activity, new VideoAdListener() {
            @Override
            public void onLoaded() {
                AdStatistics.reportShow(position, TYPE);
                listener.b();
            }

            @Override
            public void onClicked() {
                AdStatistics.reportClick(position, TYPE);
                listener.c();
            }

            @Override
            public void onCompleted() {
                listener.e();
            }

            @Override
            public void onClosed() {
                listener.d();
            }

            @Override
            public void onError(String message) {
                listener.a(message);
            }
        });
    }
}
