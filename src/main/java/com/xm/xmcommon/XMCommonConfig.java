package com.xm.xmcommon;

import com.xm.xmcommon.interfaces.IXMCustomParams;

/**
 * Start options of the common library: app type, channel, test mode, the privacy agreement and
 * the app's own parameters.
 */
public class XMCommonConfig {
    private String appTypeId;
    private String appQid;
    private boolean test;
    private boolean agreePrivacyPolicy;
    private IXMCustomParams customParams;

    public String getAppTypeId() {
        return appTypeId;
    }

    public String getAppQid() {
        return appQid;
    }

    public boolean isTest() {
        return test;
    }

    public boolean isAgreePrivacyPolicy() {
        return agreePrivacyPolicy;
    }

    public IXMCustomParams getCustomParams() {
        return customParams;
    }

    public static class Builder {
        private final XMCommonConfig config = new XMCommonConfig();

        public Builder setAppTypeId(String appTypeId) {
            config.appTypeId = appTypeId;
            return this;
        }

        public Builder setAppQid(String appQid) {
            config.appQid = appQid;
            return this;
        }

        public Builder setTest(boolean test) {
            config.test = test;
            return this;
        }

        public Builder setAgreePrivacyPolicy(boolean agree) {
            config.agreePrivacyPolicy = agree;
            return this;
        }

        public Builder setCustomParams(IXMCustomParams params) {
            config.customParams = params;
            return this;
        }

        public XMCommonConfig build() {
            return config;
        }
    }
}
