package cn.m4399.ad.advert.video;

import android.support.v4.app.Fragment;

import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.material.AdMaterial;

/**
 * The 4399 channel's rewarded video, played by VideoPlayerFragment.
 */
public class RewardedVideoAd extends AbsVideoAd {

    public RewardedVideoAd(AdMaterial material, AdArchetype archetype, boolean showInstantly) {
        super(material, archetype, showInstantly);
    }

    @Override
    protected Class<? extends Fragment> getFragmentClass() {
        return VideoPlayerFragment.class;
    }
}
