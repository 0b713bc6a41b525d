/*
 * Declares a typed holder of AdObject values that can be added to, trimmed by ad resource, filled
 * at a position, cleared, tested for emptiness and peeked.
 */
package com.fenvenex.shadow.mediation.api;

public interface AdContainer<T extends AdObject> {

    void addAd(T t);

    void removeAd(Object adResource);

    void clear();

    void insertAd(Object adResource, int position);

    boolean isEmpty();

    T peekAd();

}
