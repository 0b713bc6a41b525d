package cn.m4399.ad.api;

/**
 * SDK options: a(boolean) debuggable, b(boolean) confirm before playing a video off Wi-Fi,
 * a(VideoAdPreloadPolicy) preloading, c(boolean) videos start muted.
 */
public class c {
    public boolean debuggable;
    public boolean wifiConfirm;
    public VideoAdPreloadPolicy preloadPolicy;
    public boolean muted;

    public c a(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public c b(boolean wifiConfirm) {
        this.wifiConfirm = wifiConfirm;
        return this;
    }

    public c a(VideoAdPreloadPolicy policy) {
        this.preloadPolicy = policy;
        return this;
    }

    public c c(boolean muted) {
        this.muted = muted;
        return this;
    }
}
