/*
 * Process-wide singleton that init builds from the Application and an XMConfig, holding the ad
 * loader, video view supplier, install interceptor, package store, install tracker and a
 * main-thread Handler. Other classes reach it through getInstance(), which returns null until init
 * has run, and most instance methods read fields through the static instance rather than this. A
 * package-added receiver registered during construction removes install-tracker entries as apps
 * get installed. Image loading, the context and ad handling are handed on to HostDelegate and
 * AdDispatchManager.
 */
package com.fenvenex.xm.dispatch;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.shadow.base.IXMVideoView;
import com.fenvenex.shadow.base.IXMVideoViewSupplier;
import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.StateListener;
import com.fenvenex.xm.XMConfig;
import com.fenvenex.xm.api.PackageStore;
import com.fenvenex.xm.core.DefaultVideoViewSupplier;
import com.fenvenex.xm.core.SdkInitializer;
import com.fenvenex.xm.download.AdDispatchManager;
import com.fenvenex.xm.download.DownloadTaskCache;
import com.fenvenex.xm.impl.DefaultPackageStore;
import com.fenvenex.xm.lifecycle.AppLifecycleMonitor;
import com.fenvenex.xm.listener.DownloadProgressListener;
import com.fenvenex.xm.loader.AdLoader;
import com.fenvenex.xm.report.UnexposedReportManager;

import do_.a.a.applist.SourceTracker;

public class XMSdkManager {

    private static XMSdkManager instance;

    private Context context;
    private AdLoader loader;
    private IXMVideoViewSupplier videoViewSupplier;
    private StateListener interceptor;
    private PackageStore packageStore;
    private DownloadTaskCache installTracker;
    private Handler mainHandler;

    /**
     * SdkInitializer runs first, and installTracker must be assigned before
     * registerPackageReceiver because the receiver's onReceive reads that field. A null supplier
     * in the config falls back to DefaultVideoViewSupplier.
     */
    private XMSdkManager(Application application, XMConfig config) {
        SdkInitializer.init(application);
        context = application;
        videoViewSupplier = config.getXMVideoViewSupplier();
        if (videoViewSupplier == null) {
            videoViewSupplier = new DefaultVideoViewSupplier();
        }
        loader = new AdLoader();
        mainHandler = new Handler(Looper.getMainLooper());
        installTracker = new DownloadTaskCache();
        registerPackageReceiver(context);
        packageStore = new DefaultPackageStore();
        interceptor = config.getInstallInterceptor();
        HostDelegate.getInstance().registerActivityListener(AppLifecycleMonitor.listener);
        SourceTracker.getInstance().register();
        UnexposedReportManager.register();
    }

    public static XMSdkManager getInstance() {
        return instance;
    }

    public AdLoader getLoader() {
        return instance.loader;
    }

    public DownloadTaskCache getInstallTracker() {
        return instance.installTracker;
    }

    public StateListener getInterceptor() {
        return instance.interceptor;
    }

    public IXMVideoViewSupplier getVideoViewSupplier() {
        return instance.videoViewSupplier;
    }

    private void registerPackageReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a "package" data URI, so the filter needs that scheme to match;
        // its scheme-specific part is the bare package name, e.g. "package:com.example.app" yields
        // "com.example.app".
        filter.addDataScheme("package");
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Uri packageUri = intent.getData();
                if (packageUri != null) {
                    String packageName = packageUri.getSchemeSpecificPart();
                    installTracker.removeTask(packageName);
                }
            }
        };
        // A registration failure is ignored, and tracked tasks then stay in place after installs.
        try {
            context.registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {

        }
    }

    /**
     * On the main thread the runnable runs at once, before this returns; from other threads it is
     * queued, so dispatcher callbacks raised off the main thread arrive later.
     */
    public void runOnMainThread(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
            return;
        }
        instance.mainHandler.post(runnable);
    }

    public String lookupString(String key) {
        return AdDispatchManager.getInstance().getString(key);
    }

    public String getPackageInfo(String key) {
        return instance.packageStore.getInfo(key);
    }

    /**
     * Always posts, even from the main thread, so the runnable never runs inline.
     */
    public void runDelayed(Runnable runnable, long delayMillis) {
        instance.mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * instance is assigned only after the constructor finishes, so getInstance() during
     * construction still returns the previous value. A second call builds a new manager and
     * registers another package receiver. AppLifecycleMonitor.start runs only when init is called
     * on the main thread.
     */
    public static void init(Application application, XMConfig config) {
        instance = new XMSdkManager(application, config);
        if (HostDelegate.getInstance().isMainThread()) {
            AppLifecycleMonitor.start();
        }
    }

    public void registerCallback(PriorityTask task) {
        HostDelegate.getInstance().executeTask(task);
    }

    public IXMVideoView getVideoView(Context context) {
        return instance.videoViewSupplier.get(context);
    }

    public void loadImage3(Context context, ImageView view, String url) {
        HostDelegate.getInstance().getImageLoader().loadImage(context, view, url);
    }

    public void loadRoundedImage(Context context, ImageView view, String url, int radius) {
        HostDelegate.getInstance().getImageLoader().loadImageRounded(context, view, url, radius);
    }

    public void loadImageAsync(final Context context, final String url, final IImageLoader.Callback callback) {
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                HostDelegate.getInstance().getImageLoader().loadImage(context, url, callback);
            }
        });
    }

    /**
     * Returns the host's context, not the Application stored in the context field, which only the
     * receiver registration uses.
     */
    public Context getContext() {
        return HostDelegate.getInstance().getContext();
    }

    public void handleAd(AdBase info) {
        AdDispatchManager.getInstance().handleAd(getContext(), info);
    }

    public String getPackageConfig(String packageName) {
        return instance.packageStore.getConfig(packageName);
    }

    public void fetchAd(String id, String packageName, DownloadProgressListener listener) {
        AdDispatchManager.getInstance().startDownload(id, packageName, listener);
    }
}
