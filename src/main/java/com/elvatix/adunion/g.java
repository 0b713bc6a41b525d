package com.elvatix.adunion;

import android.app.Application;

import com.elvatix.adunion.core.AdCore;

/**
 * AdUnion entry point: starts the SDK for an app id and reports the outcome to the callback.
 */
public class g {

    public static void a(Application application, String appId, c.d callback) {
        AdCore.init(application, appId, callback);
    }
}
