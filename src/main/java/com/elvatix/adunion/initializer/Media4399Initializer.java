/*
 * Starts the 4399 ad SDK for one app. It returns quietly when the MobileAds class is absent or no
 * platform data is given. Otherwise it builds an options chain and an AdMedia from
 * AdMedia.Type.App and the appId, passes both with a new AdRequest to a MobileAds.Initializer, and
 * then calls g() on it.
 */
package com.elvatix.adunion.initializer;

import android.content.Context;

import cn.m4399.ad.api.AdMedia;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.MobileAds;
import cn.m4399.ad.api.VideoAdPreloadPolicy;

import com.elvatix.adunion.ads.initializer.api.AdInitializer;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.LogUtil;

public class Media4399Initializer implements AdInitializer {
    @Override
    public void initialize(Context context, PlatformData platformData) {
        if(ClassChecker.isMissing("cn.m4399.ad.api.MobileAds")) {
            return;
        }
        if (platformData == null) {
            return;
        }
        LogUtil.log("Media4399Initialize", platformData.appId);
        boolean debuggable = false;
        cn.m4399.ad.api.c options = new cn.m4399.ad.api.c().a(debuggable)
                .b(false)
                .a(VideoAdPreloadPolicy.Always)
                .c(false);
        AdMedia media = new AdMedia().a(AdMedia.Type.App).a(platformData.appId);
        // The initializer is given the application context rather than the caller's context, so a
        // passed Activity is never handed over directly.
        new MobileAds.Initializer(context.getApplicationContext())
                .a(options)
                .a(media)
                .a(new AdRequest())
                .g();
    }
}
