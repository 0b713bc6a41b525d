package cn.m4399.operate;

/**
 * Credentials of the carrier SDK, and the phone number the user gave, if any.
 */
public class SdkConfig {
    private final String appId;
    private final String appKey;
    private final String phone;

    public SdkConfig(String appId, String appKey, String phone) {
        this.appId = appId;
        this.appKey = appKey;
        this.phone = phone;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getPhone() {
        return phone;
    }
}
