package cn.m4399.ad.advert;

import cn.m4399.ad.advert.material.AdMaterial;
import cn.m4399.ad.advert.video.RewardedVideoAd;
import cn.m4399.ad.api.VideoAdPresenter;

/**
 * Makes the ads of a channel.
 */
public abstract class AdFactory {

    public abstract VideoAdPresenter newVideoAd(AdMaterial material, AdArchetype archetype, boolean showInstantly);

    /**
     * @return the factory of the channel, or null for an unknown channel
     */
    public static AdFactory fromChannel(String channel) {
        return Ad4399.channel.equals(channel) ? Ad4399.INSTANCE : null;
    }

    /**
     * The 4399 ad server's own ads.
     */
    public static final class Ad4399 extends AdFactory {
        public static final String channel = "4399";
        static final Ad4399 INSTANCE = new Ad4399();

        @Override
        public VideoAdPresenter newVideoAd(AdMaterial material, AdArchetype archetype, boolean showInstantly) {
            return new RewardedVideoAd(material, archetype, showInstantly);
        }
    }
}
