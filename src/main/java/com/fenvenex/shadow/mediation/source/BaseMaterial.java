/*
 * Shared base for ad materials: it holds the bound load params, a listener proxy, weakly held
 * download listeners, and several counters and flags that paired setters and getters read under
 * different names. Delivery to an AdContainer is driven by time: loadWithTimeout saves the handler
 * and container and schedules timeoutTask, which calls addAd with this material. markShown removes
 * the pending run and posts it at once, so it only has an effect after loadWithTimeout. Age for
 * isExpired is measured from construction. isPriceValid combines getImageList and getMaterialType,
 * which are left to subclasses, to accept or reject a display style.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;
import android.os.Handler;
import android.os.SystemClock;

import com.fenvenex.shadow.base.ShadowConstants;
import com.fenvenex.shadow.base.WeakValue;
import com.fenvenex.shadow.mediation.api.AdContainer;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.report.DownloadListener2;
import com.fenvenex.xm.AdModel;
import com.fenvenex.xm.dispatch.AdBase;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract class BaseMaterial implements MaterialAd {

    private String packageName;
    private String landingUrl;
    private String uuid;
    private int destroyCount;
    /**
     * Set to elapsed realtime by pause and returned by getExpireTime; stays 0 until pause is
     * called.
     */
    private long lastTime;
    /**
     * Stored by setTimeout and returned unchanged by getStatus; it is unrelated to the delay
     * passed to loadWithTimeout.
     */
    private int timeout;
    protected DownloadStatus downloadStatus;
    /**
     * Shared by setPrice and getPriority, so getPriority returns 4 until setPrice is called.
     */
    private int retryLimit = 4;
    /**
     * Incremented by reportExposure and read back through getInteractionType.
     */
    private int clickCount;
    /**
     * Written by setChosen and read by both isChosen and isDownloadable.
     */
    private boolean valid;
    private boolean delivered;
    private AdLoadParams info;
    /**
     * Set only by loadWithTimeout, so timeoutTask relies on loadWithTimeout having run first.
     */
    private AdContainer callback;
    /**
     * Null until loadWithTimeout runs, which makes markShown a no-op before that.
     */
    private Handler handler;
    private DownloadListener2 loader;
    protected boolean downloading;
    /**
     * Created lazily on the first registration, so getDownloadListeners returns null until a
     * listener is registered.
     */
    protected HashSet<WeakValue<IDownloadListener>> downloadListeners;
    /**
     * Compared in isExpired against the realtime elapsed since construction (1,800,000 ms).
     */
    private final long expireDuration = 1000 * 60 * 30; // 有效期半小时
    private long startRealtime;
    /**
     * Created once in the constructor; setAdListener swaps the inner listener, while getListener
     * always hands out this same proxy.
     */
    private ListenerProxy listenerHolder;
    protected AdModel adInfo = new AdModel();

    public HashSet<WeakValue<IDownloadListener>> getDownloadListeners() {
        return downloadListeners;
    }

    public BaseMaterial() {
        // Elapsed realtime keeps counting through sleep and ignores wall-clock changes, so the age
        // check in isExpired holds.
        startRealtime = SystemClock.elapsedRealtime();
        this.uuid = UUID.randomUUID().toString();
        listenerHolder = new ListenerProxy(this);
    }

    @Override
    public AdLoadParams getSourceInfo() {
        return info;
    }

    /**
     * 取消延时任务并立即执行回调。
     */
    @Override
    public void markShown() {
        if (handler != null) {
            // Removing first stops the delayed run from adding the ad a second time; post runs
            // addAd on the handler's thread rather than inline.
            handler.removeCallbacks(timeoutTask);
            handler.post(timeoutTask);
        }

    }

    /**
     * Hands this material to the container saved by loadWithTimeout, either after the delay or
     * earlier when markShown brings it forward.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            callback.addAd(BaseMaterial.this);
        }
    };

    @Override
    public void setSourceType(int typeReq) {

    }

    @Override
    public int getSourceType() {
        // Fixed value; setSourceType does not change what is returned here.
        return ShadowConstants.PLAYABLE_TYPE1;
    }

    @Override
    public String getAdId() {
        // Null until bindRequest supplies load params; getTitle2 follows the same rule.
        return info != null ? info.adId : null;
    }

    @Override
    public String getTitle2() {
        return info != null ? info.title : null;
    }

    @Override
    public boolean isDownloadable() {
        return valid;
    }

    @Override
    public void setIsDownload(boolean isDownload) {

    }

    @Override
    public boolean isActivityBound() {
        return false;
    }

    @Override
    public int getPriority() {
        return retryLimit;
    }


    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public void setAdListener(AdLifecycleListener adListener) {
        listenerHolder.setListener(adListener);
    }

    @Override
    public AdLifecycleListener getListener() {
        return listenerHolder;
    }

    @Override
    public void setChosen(boolean isChosen) {

        valid = isChosen;
    }

    @Override
    public boolean isChosen() {
        return valid;
    }

    @Override
    public boolean isDelivered() {
        return delivered;
    }

    @Override
    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public void attachDownloadListener(DownloadListener2 loader) {
        this.loader = loader;
    }

    @Override
    public void reportExposure() {
        clickCount++;
    }

    @Override
    public AdModel getAdInfo() {
        return adInfo;
    }

    @Override
    public int getStatus() {
        return timeout;
    }

    @Override
    public int getInteractionType() {
        return clickCount;
    }

    @Override
    public AdBase getMaterialType2() {
        return null;
    }

    @Override
    public void bindRequest(AdLoadParams request) {
        this.info = request;
    }

    @Override
    public boolean isPriceValid(int style) {
        List<Image> imgs = getImageList();
        // Styles 1 and 2 need at least one image, style 4 needs three, style 8 needs material type
        // 5, and any other style fails; for example, style 4 with two images returns false.
        switch (style) {
            case 1:
                return imgs.size() > 0;
            case 2:
                return imgs.size() > 0;
            case 4:
                return imgs.size() >= 3;
            case 8:
                return getMaterialType() == 5;
        }
        return false;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }
    @Override
    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloadStatus(DownloadStatus status) {
        this.downloadStatus = status;
    }

    @Override
    public void destroy() {
        // Only counts calls. isDestroyed turns true after the first one.
        destroyCount++;
    }

    @Override
    public void registerDownloadListener(IDownloadListener listener) {
        if (listener == null) {
            return;
        }
        if (downloadListeners == null) {
            // Lazy creation keeps materials without download listeners from allocating a set.
            downloadListeners = new HashSet<>();
        }
        // Wrapped weakly so registration alone does not keep the listener reachable.
        WeakValue<IDownloadListener> key = new WeakValue<>(listener);
        downloadListeners.add(key);
    }


    @Override
    public void unregisterDownloadListener(IDownloadListener listener) {
        if (listener == null) {
            return;
        }
        if (downloadListeners == null) {
            return;
        }
        // Removal uses a fresh wrapper, so it matches only if WeakValue equality compares the
        // wrapped listener.
        WeakValue<IDownloadListener> key = new WeakValue<>(listener);
        downloadListeners.remove(key);
    }

    @Override
    public void setPrice(int price) {
        // The price lands in the same field that getPriority returns.
        retryLimit = price;
    }

    @Override
    public boolean isDestroyed() {
        if (destroyCount > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void pause() {
        // Records the pause moment on the same elapsed-realtime clock used for expiry.
        lastTime = SystemClock.elapsedRealtime();
    }

    @Override
    public long getExpireTime() {
        return lastTime;
    }

    @Override
    public Map<String, String> getExtras() {
        return null;
    }

    @Override
    public boolean isExpired() {
        // Example: built at realtime 10,000 ms, it reports expired once elapsedRealtime exceeds
        // 1,810,000 ms.
        return SystemClock.elapsedRealtime() - startRealtime > expireDuration;
    }

    @Override
    public Activity getActivity() {
        return null;
    }

    @Override
    public void loadWithTimeout(Handler handler, long timeout, AdContainer iCardResult) {
        // A zero or negative timeout leaves handler and callback unset, so neither the delayed
        // task nor markShown reaches the container.
        if (timeout <= 0) {
            return;
        }

        this.handler = handler;
        callback = iCardResult;

        // Adds 1000 ms to the requested delay; for example, a timeout of 3000 posts the task at
        // 4000 ms.
        this.handler.postDelayed(timeoutTask, timeout + 1000);
    }
}
