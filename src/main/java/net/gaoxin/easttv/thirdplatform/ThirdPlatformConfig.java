package net.gaoxin.easttv.thirdplatform;

/**
 * Keys of the outside platforms the library logs in and shares with (WeChat).
 */
public class ThirdPlatformConfig {
    private String appKey;
    private String wxAppId;
    private String wxAppSecret;
    private boolean debug;

    public static ThirdPlatformConfig create() {
        return new ThirdPlatformConfig();
    }

    public ThirdPlatformConfig setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public ThirdPlatformConfig setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public ThirdPlatformConfig setWxAppSecret(String wxAppSecret) {
        this.wxAppSecret = wxAppSecret;
        return this;
    }

    public ThirdPlatformConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getWxAppSecret() {
        return wxAppSecret;
    }

    public boolean isDebug() {
        return debug;
    }
}
