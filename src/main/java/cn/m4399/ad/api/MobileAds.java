package cn.m4399.ad.api;

import android.content.Context;

import cn.m4399.ad.advert.AdManager;
import cn.m4399.ad.support.AppContext;

/**
 * Entry of the 4399 ad SDK.
 */
public class MobileAds {

    /**
     * Collects the options, the media and the request defaults; g() starts the SDK.
     */
    public static class Initializer {
        private final Context context;
        private c options = new c();
        private AdMedia media;
        private AdRequest request;

        public Initializer(Context context) {
            this.context = context;
        }

        public Initializer a(c options) {
            this.options = options;
            return this;
        }

        public Initializer a(AdMedia media) {
            this.media = media;
            return this;
        }

        public Initializer a(AdRequest request) {
            this.request = request;
            return this;
        }

        public void g() {
            AppContext.init(context);
            AdManager.getInstance().init(options, media, request);
        }
    }
}
