package cn.m4399.ad.advert.material;

/**
 * A loaded ad creative of a channel.
 */
public abstract class AdMaterial {
    protected String channel;

    public String getChannel() {
        return channel;
    }
}
