/*
 * Holds the host's setup choices for the mediation layer. Callers fill a Builder with chained
 * setters and call build, which copies each builder field into a new instance. The outer class has
 * only getters, so values cannot change after build. Any setter that is never called leaves its
 * field null or false, and readers such as MediationManagerImpl deal with that themselves.
 */
package com.fenvenex.shadow.mediation;

import android.app.Application;

import com.fenvenex.shadow.base.HttpClient;
import com.fenvenex.shadow.base.ICustomParams;
import com.fenvenex.shadow.base.IHostLinks;
import com.fenvenex.shadow.base.IHttpStack;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.shadow.mediation.api.IDefaultSlotConfigProvider;

/**
 * Instances come only from Builder.build because the constructor is private.
 */
public class MediationConfig {

    private Application mApplication;
    private IImageLoader mImageLoader;
    /**
     * Holds the HttpClient passed to setPresetParams, and getPresetParams returns it.
     */
    private HttpClient mPresetParams;
    private ICustomParams mCustomParams;
    private IDefaultSlotConfigProvider mDefaultConfigProvider;
    private boolean mDebug;
    private IHttpStack mHttpStack;
    private IHostLinks mHostLinks;
    private boolean isTestServer;

    private MediationConfig() {
    }

    public Application getApplication() {
        return mApplication;
    }

    public IImageLoader getImageLoader() {
        return mImageLoader;
    }

    public ICustomParams getCustomParams() {
        return mCustomParams;
    }

    public IDefaultSlotConfigProvider getDefaultConfigProvider() {
        return mDefaultConfigProvider;
    }

    public HttpClient getPresetParams() {
        return mPresetParams;
    }

    public boolean getDebug() {
        return mDebug;
    }

    public IHttpStack getHttpStack() {
        return mHttpStack;
    }

    public IHostLinks getHostLinks() {
        return mHostLinks;
    }

    public boolean isTestServer() {
        return isTestServer;
    }

    /**
     * Collects values before a config exists. Each setter returns the same builder so calls can
     * chain, and calling a setter twice keeps the last value.
     */
    public static class Builder {

        private Application mApplication;
        private IImageLoader mImageLoader;
        private HttpClient mPresetParams;
        private ICustomParams mCustomParams;
        private IDefaultSlotConfigProvider mDefaultConfigProvider;
        private boolean mDebug;
        private IHttpStack mHttpStack;
        private IHostLinks mHostLinks;
        private boolean isTestServer;

        public Builder setApplication(Application application) {
            mApplication = application;
            return this;
        }

        public Builder setImageLoader(IImageLoader imageLoader) {
            mImageLoader = imageLoader;
            return this;
        }

        public Builder setPresetParams(HttpClient httpClient) {
            mPresetParams = httpClient;
            return this;
        }

        public Builder setCustomParams(ICustomParams customParams) {
            mCustomParams = customParams;
            return this;
        }

        public Builder setDefaultConfigProvider(IDefaultSlotConfigProvider defaultConfigProvider) {
            mDefaultConfigProvider = defaultConfigProvider;
            return this;
        }

        public Builder setDebug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder setHttpStack(IHttpStack httpStack) {
            mHttpStack = httpStack;
            return this;
        }

        public Builder setHostLinks(IHostLinks hostLinks) {
            mHostLinks = hostLinks;
            return this;
        }

        public Builder setTestServer(boolean testServer) {
            isTestServer = testServer;
            return this;
        }

        /**
         * Copies the current builder fields into a fresh config. Later setter calls on the same
         * builder therefore don't reach an already built instance, and calling build again yields
         * an independent config. A null host links value is replaced with DefaultHostLinks later,
         * in the MediationManagerImpl constructor.
         */
        public MediationConfig build() {
            MediationConfig mediationConfig = new MediationConfig();
            mediationConfig.mApplication = mApplication;
            mediationConfig.mImageLoader = mImageLoader;
            mediationConfig.mPresetParams = mPresetParams;
            mediationConfig.mCustomParams = mCustomParams;
            mediationConfig.mDefaultConfigProvider = mDefaultConfigProvider;
            mediationConfig.mDebug = mDebug;
            mediationConfig.mHttpStack = mHttpStack;
            mediationConfig.mHostLinks = mHostLinks;
            mediationConfig.isTestServer = isTestServer;
            return mediationConfig;
        }
    }
}
