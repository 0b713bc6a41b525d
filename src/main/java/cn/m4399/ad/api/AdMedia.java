package cn.m4399.ad.api;

/**
 * The media (app) the ads are shown in.
 */
public class AdMedia {

    public enum Type {
        App
    }

    Type type;
    String appId;

    public AdMedia a(Type type) {
        this.type = type;
        return this;
    }

    public AdMedia a(String appId) {
        this.appId = appId;
        return this;
    }

    public String getAppId() {
        return appId;
    }
}
