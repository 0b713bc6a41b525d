package com.fenvenex.xm.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.TaskPriority;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.AdEventDispatcher;
import com.fenvenex.xm.dispatch.AdInfo;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.downloader.notification.DownloadNotifier;
import com.fenvenex.xm.listener.DownloadProgressListener;
import com.fenvenex.xm.report.EventReporter;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Runs the APK downloads of ads, one DownloadWorker per raw URL, and hands their states to the
 * ad (button text), to AdEventDispatcher (reports and host callbacks) and to the status bar.
 */
public class AdDispatchManager {
    private static final AdDispatchManager INSTANCE = new AdDispatchManager();

    /**
     * Download paths of the running tasks; their files are kept when the folder is trimmed.
     */
    public final Set<String> pendingTasks = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, DownloadWorker> workers = new HashMap<>();
    private final Map<String, AdBase> adsById = new HashMap<>();

    public static AdDispatchManager getInstance() {
        return INSTANCE;
    }

    /**
     * Remembers a loaded ad by its id, for startDownload(id, ...).
     */
    public synchronized void register(AdInfo ad) {
        adsById.put(ad.getAdId(), ad);
    }

    /**
     * The download path of the given raw URL, if it was ever started.
     */
    public String getString(String rawUrl) {
        DownloadRecord record = DownloadRecordStore.find(rawUrl);
        return record == null ? null : record.getPath();
    }

    public String getDownloadPath(String rawUrl) {
        Context context = HostDelegate.getInstance().getContext();
        File dir = new File(context.getFilesDir(), "xm_download");
        return new File(dir, Integer.toHexString(String.valueOf(rawUrl).hashCode()) + ".apk").getAbsolutePath();
    }

    public void handleAd(Context context, AdBase ad) {
        start(context, ad, null);
    }

    public void startDownload(Context context, AdInfo ad) {
        start(context, ad, null);
    }

    /**
     * Downloads the app of a loaded ad for the host, which follows it through the listener.
     */
    public void startDownload(String id, String packageName, DownloadProgressListener listener) {
        AdBase ad;
        synchronized (this) {
            ad = adsById.get(id);
        }
        if (ad == null || (!TextUtils.isEmpty(packageName) && !packageName.equals(ad.getPackageName()))) {
            if (listener != null) {
                listener.onError(0x22b7, "no ad " + id);
            }
            return;
        }
        start(HostDelegate.getInstance().getContext(), ad, new com.fenvenex.xm.download.DownloadNotifier(listener));
    }

    private void start(Context context, final AdBase ad, final DownloadStateListener hostListener) {
        final String rawUrl = ad.getDownloadUrl();
        if (TextUtils.isEmpty(rawUrl)) {
            return;
        }
        final DownloadWorker worker;
        synchronized (this) {
            DownloadWorker running = workers.get(rawUrl);
            if (running != null) {
                if (running.paused) {
                    resumeDownload(rawUrl);
                }
                return;
            }
            String path = getDownloadPath(rawUrl);
            new File(path).getParentFile().mkdirs();
            AdResult result = new AdResult(rawUrl, rawUrl, path, ad.getAppName(), ad.getClickInfo());
            result.setStatus(3);
            worker = new DownloadWorker(context, result, new AdStateListener(ad, hostListener));
            workers.put(rawUrl, worker);
            pendingTasks.add(path);
            ad.setResult(result.snapshot());
        }
        run(worker);
    }

    private void run(final DownloadWorker worker) {
        HostDelegate.getInstance().executeTask(new PriorityTask() {
            @Override
            public TaskPriority getPriority() {
                return TaskPriority.NORMAL;
            }

            @Override
            public String getTaskName() {
                return "xm-download";
            }

            @Override
            public void run() {
                worker.start();
            }
        });
    }

    public synchronized boolean isDownloading(String rawUrl) {
        return workers.containsKey(rawUrl);
    }

    /**
     * Opens the ad's app in the market ("market" URL of the ad), when a market can take it.
     */
    public boolean tryOpenAppMarket(Context context, AdBase ad) {
        String pkg = ad.getPackageName();
        if (TextUtils.isEmpty(pkg)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the installer for an APK that was downloaded already.
     */
    public boolean tryInstallDownloaded(Context context, AdBase ad) {
        File file = new File(getDownloadPath(ad.getDownloadUrl()));
        if (!file.exists()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            EventReporter.reportInstallStart(ad instanceof AdInfo ? (AdInfo) ad : null);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void pauseDownload(String rawUrl) {
        DownloadWorker worker = workers.get(rawUrl);
        if (worker != null) {
            worker.pause();
        }
    }

    public synchronized void resumeDownload(String rawUrl) {
        DownloadWorker worker = workers.get(rawUrl);
        if (worker != null && !worker.running.get()) {
            run(worker);
        }
    }

    /**
     * Forgets a finished, failed or cancelled task; a running one is cancelled first.
     */
    public synchronized void stopTask(String rawUrl) {
        DownloadWorker worker = workers.remove(rawUrl);
        if (worker != null) {
            if (worker.running.get()) {
                worker.cancel();
            }
            pendingTasks.remove(getDownloadPath(rawUrl));
        }
    }

    /**
     * Relays a worker's states to the ad, the reports, the status bar and the host listener. The
     * ad's state and its reports go on the main thread, since they update views and show toasts.
     */
    private class AdStateListener implements DownloadStateListener {
        private final AdBase ad;
        private final DownloadStateListener hostListener;

        AdStateListener(AdBase ad, DownloadStateListener hostListener) {
            this.ad = ad;
            this.hostListener = hostListener;
        }

        private void onMain(Runnable runnable) {
            XMSdkManager.getInstance().runOnMainThread(runnable);
        }

        @Override
        public void onStart(final AdResult info) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    ad.setResult(info);
                    AdEventDispatcher.onAdDownloadStart(ad, info);
                    EventReporter.reportDownloadStart(ad instanceof AdInfo ? (AdInfo) ad : null);
                }
            });
            DownloadNotifier.getInstance().showNotification(info);
            if (hostListener != null) {
                hostListener.onStart(info);
            }
        }

        @Override
        public void onError(final AdResult info, DownloadException e) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    ad.setResult(info);
                    AdEventDispatcher.onAdPlayError(ad, info);
                }
            });
            DownloadNotifier.getInstance().updateProgress(info);
            if (hostListener != null) {
                hostListener.onError(info, e);
            }
        }

        @Override
        public void onProgress(final AdResult info) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    ad.setResult(info);
                    AdEventDispatcher.onAdProgressReport(ad, info);
                }
            });
            DownloadNotifier.getInstance().updateProgress(info);
            if (hostListener != null) {
                hostListener.onProgress(info);
            }
        }

        @Override
        public void onComplete(final AdResult info) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    ad.setResult(info);
                    AdEventDispatcher.onAdDisplayed(ad);
                    AdEventDispatcher.onAdEnd(ad);
                    EventReporter.reportDownloadFinish(ad instanceof AdInfo ? (AdInfo) ad : null);
                    if (ad.isInstallEnabled()) {
                        tryInstallDownloaded(HostDelegate.getInstance().getContext(), ad);
                    }
                }
            });
            DownloadNotifier.getInstance().updateProgress(info);
            if (hostListener != null) {
                hostListener.onComplete(info);
            }
        }

        @Override
        public void onStop(AdResult info) {
            stopTask(info.getRawUrl());
            if (hostListener != null) {
                hostListener.onStop(info);
            }
        }

        @Override
        public void onPause(final AdResult info) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    ad.setResult(info);
                }
            });
            DownloadNotifier.getInstance().updateProgress(info);
            if (hostListener != null) {
                hostListener.onPause(info);
            }
        }

        @Override
        public void onCancel(AdResult info) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    ad.resetDownload();
                    AdEventDispatcher.onAdSkip(ad);
                }
            });
            if (hostListener != null) {
                hostListener.onCancel(info);
            }
        }
    }
}
