package net.gaoxin.easttv.thirdplatform;

import net.gaoxin.easttv.thirdplatform.network.http.HttpRequester;

/**
 * Holds the library's configuration and the HTTP requester the app hands it.
 */
public class ThirdPlatformManager {
    private static ThirdPlatformConfig config;
    private static HttpRequester requester;

    public static void init(ThirdPlatformConfig cfg, HttpRequester httpRequester) {
        config = cfg;
        requester = httpRequester;
    }

    public static ThirdPlatformConfig getConfig() {
        return config;
    }

    public static HttpRequester getRequester() {
        return requester;
    }
}
