/*
 * Registers the app with the Mintegral SDK when the MIntegralSDK class is present. It takes the
 * SDK instance from m.a(), turns platformData's appId and appSecret into a string map through
 * sdk.a, and passes that map and the context back through sdk.a.
 */
package com.elvatix.adunion.initializer;

import android.content.Context;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.m;
import com.elvatix.adunion.ads.initializer.api.AdInitializer;
import com.elvatix.adunion.core.model.PlatformData;
import com.elvatix.library.util.ClassChecker;
import com.elvatix.library.util.LogUtil;

import java.util.Map;

public class MobvistaInitializer implements AdInitializer {
    @Override
    public void initialize(Context context, PlatformData platformData) {
        if (ClassChecker.isMissing("com.mintegral.msdk.MIntegralSDK")) {
            return;
        }
        LogUtil.log("MobvistaInitialize", platformData.appId);
        MIntegralSDK sdk = m.a();
        Map<String, String> skey = sdk.a(platformData.appId, platformData.appSecret);
        sdk.a(skey, context);
    }
}
