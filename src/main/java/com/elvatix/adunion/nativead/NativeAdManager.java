package com.elvatix.adunion.nativead;

import android.app.Activity;
import android.util.Log;

import com.elvatix.adunion.ads.base.BaseAdManager;
import com.elvatix.adunion.listener.AdCallback;
import com.elvatix.adunion.core.AdCore;
import com.elvatix.adunion.core.data.AdPositionRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;
import com.elvatix.adunion.params.AdSize2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * the ad manager for the inline type ad
 */
public class NativeAdManager extends BaseAdManager {

    /**
     * One loader is kept per position id and reused by later loadAd calls for that id, so its
     * failure count and chosen platform persist until removePosition drops it.
     */
    private Map<String, PositionLoader> loaders = new ConcurrentHashMap<>();
    /**
     * Holds the latest callback per position id. A second loadAd for the same id replaces the
     * earlier callback.
     */
    private Map<String, AdCallback> callbacks = new HashMap<>();

    /**
     * load and show the inline AD
     *
     * @param activity       an Activity context
     * @param positionId  the positionId of the AD
     */
    public void loadAd(Activity activity, String positionId, AdSize2 adSize, AdCallback callback) {
        //save the callback
        callbacks.put(positionId, callback);
        //check the init state
        if (AdCore.getContext() == null) {
            // The callback was stored before this check, so it stays in the map even when loading
            // is refused here.
            callback.onError("Acme SDK need initialization first");
            return;
        }
        //find the position
        AdPositionMeta meta = AdPositionRepository.getMeta("4", positionId);
        Log.i("Adunion_native_ad", "positionId = " + positionId + ", adPositionMeta = " + meta);
        if (meta == null) {
            callback.onError("Can not load ad,please check the posId is correct");
            return;
        }
        //insert a loader
        PositionLoader loader = loaders.get(positionId);
        // Only the first call for an id builds a loader. Later calls reuse it with the meta
        // captured then.
        if (loader == null) {
            loader = new PositionLoader(meta);
            loaders.put(positionId, loader);
        }

        //execute loadAd
        if (loader != null) {
            loader.load(activity, adSize, callbacks.get(positionId));
        }

    }

    /**
     * remove the position cache form the memory
     *
     * @param positionId the position id
     */
    public void removePosition(String positionId) {
        // A null id returns early because ConcurrentHashMap.remove throws on a null key.
        if (positionId == null) return;
        if (loaders != null) {
            loaders.remove(positionId);
        }
        if (callbacks != null) {
            callbacks.remove(positionId);
        }
    }

    /**
     * Returns the instance of this singleton
     *
     * @return an instance
     */
    public static NativeAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * ensures that happens once.
     */
    private static class SingletonHolder {

        private static final NativeAdManager INSTANCE = new NativeAdManager();

    }

}
