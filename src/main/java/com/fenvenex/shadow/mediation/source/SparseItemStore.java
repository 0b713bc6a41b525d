/*
 * Maps integer view types to PresenterProvider instances in a SparseArray; setProvider replaces
 * any earlier provider for the same type, and getProvider returns null for a type never set.
 */
package com.fenvenex.shadow.mediation.source;

import android.util.SparseArray;

import com.fenvenex.shadow.mediation.api.PresenterProvider;
import com.fenvenex.shadow.mediation.api.ProviderRegistry;

/**
 * 以 int 为 key 的存储仓库。
 */
public class SparseItemStore implements ProviderRegistry {
    private final SparseArray<PresenterProvider> items = new SparseArray<>();

    @Override
    public PresenterProvider getProvider(int viewType) {
        return items.get(viewType);
    }

    @Override
    public void setProvider(int viewType, PresenterProvider provider) {
        items.put(viewType, provider);
    }
}
