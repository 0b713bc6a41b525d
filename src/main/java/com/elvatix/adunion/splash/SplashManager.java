/*
 * Process-wide entry point for splash ads. showSplash checks that AdCore is initialised and looks
 * up the position metadata. It then reuses or creates one SplashPositionAd per position id, which
 * runs the load. Callbacks are kept in a second map under the same id, and removePosition drops
 * both entries so the next show builds a fresh SplashPositionAd.
 */
package com.elvatix.adunion.splash;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.elvatix.adunion.ads.base.BaseAdManager;
import com.elvatix.adunion.core.AdCore;
import com.elvatix.adunion.core.data.AdPositionRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.listener.SplashCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 开屏广告的封装类
 */

public class SplashManager extends BaseAdManager {
    //缓存广告位对广告位广告的对应关系，支持多个广告位同时加载广告位,自带线程同步
    private Map<String, SplashPositionAd> positionAds = new ConcurrentHashMap<>();

    //开屏的监听
    private Map<String, SplashCallback> listeners = new HashMap<>();

    private SplashManager() {
    }

    /**
     * 展示开屏广告
     *
     * @param activity   用于展示桌面的Activity
     * @param group      得到广告的容器
     * @param positionId 广告计划ID
     * @param callback   广告的监听
     */
    public void showSplash(Activity activity, ViewGroup group, String positionId, SplashCallback callback) {
        // The callback is stored before any check, so it stays in the map even when this call ends
        // early with a failure.
        listeners.put(positionId, callback);

        if (AdCore.getCore() == null) {
            callback.onAdFailed("ExampleAds SDK need initialization first");
            return;
        }

        //根据AdPosition 生成广告的加载程序
        AdPositionMeta adPositionMeta = AdPositionRepository.getMeta("2", positionId);

        Log.i("Adunion_splash", "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);

        // A null meta means the repository returned nothing for this id under type "2", so the
        // caller is told to check the id.
        if (adPositionMeta == null) {
            callback.onAdFailed("Can not load ad,please check the posId is correct");
            return;
        }

        //缓存广告位对应的广告位
        SplashPositionAd positionAd = positionAds.get(positionId);
        // A cached position ad is reused, so repeated calls with the same id keep its loader
        // state; show only replaces the activity, container and listener.
        if (null == positionAd) {
            positionAd = new SplashPositionAd(adPositionMeta);
            positionAds.put(positionId, positionAd);
        }

        if (null != positionAd) {
            positionAd.show(activity, group, listeners.get(positionId));
        }
    }


    /**
     * 移除广告位缓存及其监听
     *
     * @param positionId 广告计划id
     */
    public void removePosition(String positionId) {
        if (null == positionId) {
            return;
        }
        if (null != positionAds) {
            positionAds.remove(positionId);
        }
        if (null != listeners) {
            listeners.remove(positionId);
        }
    }

    public static SplashManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates INSTANCE exactly once without explicit locking.
     */
    private static class Holder {
        private static final SplashManager INSTANCE = new SplashManager();
    }
}
