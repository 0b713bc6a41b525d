package com.fenvenex.xm.core;

import android.app.Application;

import java.io.File;

/**
 * First step of XM start-up: makes the folder the ad APKs are downloaded to.
 */
public class SdkInitializer {

    public static void init(Application application) {
        File dir = new File(application.getFilesDir(), "xm_download");
        dir.mkdirs();
    }
}
