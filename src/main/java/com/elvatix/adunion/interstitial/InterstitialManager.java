/*
 * Process-wide entry point for interstitial ads, keyed by position id. load resolves the
 * position's metadata, creates or reuses an InterstitialSlot for that id and has it load. show and
 * destroy then act on the slot stored under the same id. The latest listener for each id is kept
 * so that show can report a failure even when no slot exists. destroy drops both the slot and the
 * listener for the id.
 */
package com.elvatix.adunion.interstitial;

import android.app.Activity;
import android.util.Log;

import com.elvatix.adunion.ads.base.BaseAdManager;
import com.elvatix.adunion.listener.AdListener;
import com.elvatix.adunion.core.AdCore;
import com.elvatix.adunion.core.data.AdPositionRepository;
import com.elvatix.adunion.core.model.AdPositionMeta;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class InterstitialManager extends BaseAdManager {

    /**
     * A slot is created once per position id and reused by later load calls until destroy removes
     * it.
     */
    private Map<String, InterstitialSlot> slots = new ConcurrentHashMap<>();
    /**
     * Overwritten on every load, so failures from show reach the most recent listener given for
     * that id.
     */
    private WeakHashMap<String, AdListener> listeners = new WeakHashMap<>();

    /**
     * Holder idiom: the single instance is built when getInstance first touches this class, and
     * class initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final InterstitialManager instance = new InterstitialManager();
    }

    /**
     * The listener is stored before any check, so even a load that fails here leaves it in place
     * for a later show.
     */
    public void load(Activity activity, String positionId, AdListener listener) {
        listeners.put(positionId, listener);

        if (AdCore.getInstance() == null) {
            listener.onAdFailed("Mob4399 SDK need initialization first");
            return;
        }

        // Without metadata the id is unknown to the repository, and no slot is created for it.
        AdPositionMeta adPositionMeta = AdPositionRepository.getMeta("3", positionId);

        Log.i("Adunion_interstitial", "positionId = " + positionId + ", adPositionMeta = " + adPositionMeta);

        if (adPositionMeta == null) {
            listener.onAdFailed("Can not load ad,please check the posId is correct");
            return;
        } else {
            // An existing slot keeps the metadata from its first load; new metadata for the same
            // id is not applied to it.
            InterstitialSlot slot = slots.get(positionId);
            if (slot == null) {
                slot = new InterstitialSlot(adPositionMeta);
                slots.put(positionId, slot);
            }
            if (slot != null) {
                slot.load(activity, listeners.get(positionId));
            }
        }
    }

    public void show(String positionId) {
        InterstitialSlot slot = slots.get(positionId);
        if (slot != null) {
            slot.show();
        } else {
            AdListener listener = listeners.get(positionId);
            if (listener != null) {
                listener.onAdFailed("AD not ready now!");
            }
        }
    }

    public void destroy(String positionId){
        if (positionId == null) return;
        if (slots != null && slots.get(positionId) != null) {
            slots.get(positionId).destroy();
            slots.remove(positionId);
        }
        if (listeners != null) {
            listeners.remove(positionId);
        }
    }

    public static InterstitialManager getInstance() {
        return Holder.instance;
    }
}
