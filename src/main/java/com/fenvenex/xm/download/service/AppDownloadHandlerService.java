/*
 * Receives download commands as started-service intents and dispatches them by action string.
 * Pause and continue read the raw URL extra and pass it to the AdDispatchManager singleton. The
 * service cannot be bound, so intents are its only input.
 */
package com.fenvenex.xm.download.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.fenvenex.xm.download.AdDispatchManager;

public class AppDownloadHandlerService extends Service {
    public static final String ACTION_PAUSE = "com.xm.dsp.AppDownloadPause";
    public static final String ACTION_CONTINUE = "com.xm.dsp.AppDownloadContinue";
    public static final String ACTION_INSTALL = "com.xm.dsp.AppDownloadInstall";
    public static final String ACTION_DELETE = "com.xm.dsp.AppDownloadDelete";
    public static final String EXTRA_RAW_URL = "extra_raw_url";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent carries no action and is ignored.
        if (intent != null) {

            String action = intent.getAction();
            if (ACTION_PAUSE.equals(action)) {

                // getStringExtra returns null when the extra is missing, and that null is passed
                // on unchanged. The same holds for the continue branch.
                String rawUrl = intent.getStringExtra(EXTRA_RAW_URL);
                AdDispatchManager.getInstance().pauseDownload(rawUrl);

            } else if (ACTION_CONTINUE.equals(action)) {

                String rawUrl = intent.getStringExtra(EXTRA_RAW_URL);
                AdDispatchManager.getInstance().resumeDownload(rawUrl);

            } else if (ACTION_INSTALL.equals(action)) {

            } else if (ACTION_DELETE.equals(action)) {


            }

        }


        // START_NOT_STICKY keeps the system from recreating the service after it is killed, so a
        // command lost that way is not replayed.
        return Service.START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
