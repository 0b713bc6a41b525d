/*
 * Runs the splash request for one ad position. show stores weak references to the activity and
 * container, wraps the caller's listener in a SplashCallbackWrapper and starts the inherited load
 * at currentIndex. For each attempt, loadAd takes an adapter from SplashAdapterFactory and passes
 * it an inner callback that counts failures. Below maxRetry it calls loadNext; at maxRetry it
 * reports the last message to the caller and resets the count. A successful show also resets
 * failCount to 0.
 */
package com.elvatix.adunion.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvatix.adunion.ads.base.BaseAdLoader;
import com.elvatix.adunion.splash.adapter.SplashAdapter;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.core.stats.AdStatistics;
import com.elvatix.adunion.error.AdErrors;
import com.elvatix.adunion.listener.SplashCallback;
import com.elvatix.library.util.AdEventLogger;

import java.lang.ref.WeakReference;

/**
 * 对广告位开屏的广告位的封装，控制整个广告位的请求
 */

public class SplashPositionAd extends BaseAdLoader {

    /**
     * Tag passed to AdEventLogger for the show-success and load-failure events below.
     */
    private static final String TAG = "d";

    //弱引用持有，避免内存泄露
    private WeakReference<Activity> activityRef;

    //开屏加载的容器
    private WeakReference<ViewGroup> groupRef;

    private SplashCallbackWrapper callback;


    public SplashPositionAd(AdPositionMeta meta) {
        super(meta);
    }

    /**
     * 广告展现的入口程序，保证为广告的请求保留合适的资源
     */
    public void show(Activity activity, ViewGroup group, SplashCallback listener) {

        // The references are replaced on every show, so a reused instance renders into the
        // activity and container of the latest call.
        this.activityRef = new WeakReference<>(activity);

        this.groupRef = new WeakReference<>(group);

        this.callback = new SplashCallbackWrapper(listener);

        if (positionMeta == null) {
            callback.onAdFailed("Can not load ad,please check the posId is correct");
            return;
        }

        if (hasTargetPlatform()) {
            loadAt(currentIndex);
        } else {
            callback.onAdFailed("Not found the target ad platform");
        }
    }

    /**
     * 广告位的加载具体实现，保证所有的数据合法
     * 广告位确保可用
     */
    @Override
    protected void loadAd(final AdPosition position) {
        SplashAdapter adapter = SplashAdapterFactory.getInstance().getAdapter(position);
        if (adapter == null) {
            // An unsupported platform ends the request at once, without counting a failure or
            // calling loadNext.
            callback.onAdFailed(AdErrors.unsupportedPlatform(position.platformName));
            return;
        }
        AdStatistics.reportRequest(position, "2");

        // Either reference may have been cleared if its object was collected between show and this
        // attempt; the request then fails with a generic message.
        final Activity activity = this.activityRef != null ? this.activityRef.get() : null;
        final ViewGroup group = this.groupRef != null ? this.groupRef.get() : null;

        if (activity == null || group == null) {
            this.callback.onAdFailed("The parameter cannot be null");
            return;
        }
        adapter.show(activity, group, position,
                new SplashCallback() {
                    @Override
                    public void onAdShow() {
                        callback.onAdShow();
                        //走到这里，说明展示成功了，无论之前调用多少次就行，都把它重置为0
                        failCount = 0;

                        AdEventLogger.logShowSuccess(TAG, position);
                    }

                    @Override
                    public void onAdDismissed() {
                        callback.onAdDismissed();
                    }

                    @Override
                    public void onAdFailed(String msg) {
                        failCount++;

                        AdEventLogger.logLoadFailed(TAG, failCount, currentIndex, position, msg);

                        // Example: with maxRetry 3, the first two failures call loadNext, and the
                        // third reports msg to the caller and sets failCount back to 0, so a later
                        // show starts from zero.
                        if (failCount >= maxRetry) {
                            callback.onAdFailed(msg);
                            failCount = 0;
                        } else {
                            loadNext();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        callback.onAdClick();
                    }
                });
    }
}
