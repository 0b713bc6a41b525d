package com.elvatix.adunion.ads.base;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.core.model.AdPositionMeta;

/**
 * Walks the platform slots of one position: the first slot is tried, a failed one hands on to
 * the next, and after as many failures as there are slots the position reports its failure.
 * The loaders of the four ad types each name the same state in their own words, so every name
 * is kept here: the meta (adPositionMeta, meta, positionMeta), the slot being loaded
 * (currentPosition, adPosition, at currentIndex), the failures (failCount, retryCount) and their
 * limit (maxFailCount, maxRetryCount, retryLimit, maxRetry). A slot is loaded through loadAd,
 * which by default hands on to loadPlatform; a loader overrides one of the two.
 */
public abstract class BaseAdLoader {

    protected AdPositionMeta adPositionMeta;
    protected AdPositionMeta meta;
    protected AdPositionMeta positionMeta;

    protected AdPosition currentPosition;
    protected AdPosition adPosition;
    protected int currentIndex;

    protected int failCount;
    protected int retryCount;

    protected int maxFailCount;
    protected int maxRetryCount;
    protected int retryLimit;
    protected int maxRetry;

    protected boolean loading;

    public BaseAdLoader(AdPositionMeta meta) {
        this.adPositionMeta = meta;
        this.meta = meta;
        this.positionMeta = meta;
        int limit = meta == null ? 0 : meta.positions.size();
        maxFailCount = limit;
        maxRetryCount = limit;
        retryLimit = limit;
        maxRetry = limit;
    }

    /**
     * Points at the slot at currentIndex; false when the position has no slot.
     */
    protected boolean findTargetPosition() {
        if (meta == null || meta.positions.isEmpty()) {
            return false;
        }
        if (currentIndex >= meta.positions.size()) {
            currentIndex = 0;
        }
        currentPosition = meta.positions.get(currentIndex);
        adPosition = currentPosition;
        loading = true;
        return true;
    }

    protected boolean selectPosition() {
        return findTargetPosition();
    }

    protected boolean selectPlatform() {
        return findTargetPosition();
    }

    protected boolean hasTargetPlatform() {
        return findTargetPosition();
    }

    /**
     * Loads the slot at the given index.
     */
    protected void loadAt(int index) {
        currentIndex = index;
        if (findTargetPosition()) {
            loadAd(currentPosition);
        }
    }

    /**
     * Moves on to the next slot, wrapping around after the last one, and loads it.
     */
    protected void loadNextPlatform() {
        if (meta == null || meta.positions.isEmpty()) {
            return;
        }
        loadAt((currentIndex + 1) % meta.positions.size());
    }

    protected void loadNext() {
        loadNextPlatform();
    }

    protected void markLoaded() {
        loading = false;
    }

    protected void stopLoading() {
        loading = false;
    }

    protected void loadAd(AdPosition position) {
        loadPlatform(position);
    }

    protected void loadPlatform(AdPosition position) {
    }
}
