package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.mediation.api.AdContainer;
import com.fenvenex.shadow.mediation.api.AdObject;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * The loaded ads of one slot waiting to be used, oldest first. peekAd takes the first usable ad out;
 * expired (isExpired) and destroyed (isDestroyed) ads are dropped on the way, and by clear.
 */
public class MaterialCache<T extends AdObject> implements AdContainer<T> {
    protected List<T> materials = new LinkedList<>();

    @Override
    public synchronized void addAd(T ad) {
        if (ad != null && !materials.contains(ad)) {
            materials.add(ad);
        }
    }

    @Override
    public synchronized void removeAd(Object ad) {
        materials.remove(ad);
    }

    /** Drops the ads that can no longer be used (expired or destroyed); usable ones stay. */
    @Override
    public synchronized void clear() {
        Iterator<T> iterator = materials.iterator();
        while (iterator.hasNext()) {
            T ad = iterator.next();
            if (ad instanceof MaterialAd && (((MaterialAd) ad).isExpired() || ((MaterialAd) ad).isDestroyed())) {
                iterator.remove();
            }
        }
    }

    /** An ad already handed to a listener (chosen) that took it is in use: it is not offered again. */
    @Override
    @SuppressWarnings("unchecked")
    public synchronized void insertAd(Object ad, int position) {
        if (ad == null || materials.contains(ad) || (ad instanceof MaterialAd && ((MaterialAd) ad).isChosen())) {
            return;
        }
        materials.add(Math.max(0, Math.min(position, materials.size())), (T) ad);
    }

    @Override
    public synchronized boolean isEmpty() {
        return materials.isEmpty();
    }

    @Override
    public synchronized T peekAd() {
        while (!materials.isEmpty()) {
            T ad = materials.remove(0);
            if (!(ad instanceof MaterialAd)) {
                return ad;
            }
            MaterialAd material = (MaterialAd) ad;
            if (!material.isExpired() && !material.isDestroyed()) {
                return ad;
            }
        }
        return null;
    }
}
