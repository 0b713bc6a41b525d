package com.elvatix.adunion.nativead;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.nativead.api.NativeAdLoader;
import com.elvatix.adunion.nativead.platform.GdtNativeLoader;
import com.elvatix.adunion.nativead.platform.MintegralNativeLoader;
import com.elvatix.adunion.nativead.platform.TouTiaoNativeLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Platform name to native ad loader; one loader per platform slot, kept for later loads.
 */
public class LoaderRegistry {

    private static final LoaderRegistry INSTANCE = new LoaderRegistry();

    private final Map<String, NativeAdLoader> loaders = new ConcurrentHashMap<>();

    public static LoaderRegistry getInstance() {
        return INSTANCE;
    }

    public NativeAdLoader getLoader(AdPosition position) {
        String key = position.platformName + ":" + position.positionId;
        NativeAdLoader loader = loaders.get(key);
        if (loader == null) {
            if ("gdt".equals(position.platformName)) {
                loader = new GdtNativeLoader();
            } else if ("toutiao".equals(position.platformName)) {
                loader = new TouTiaoNativeLoader();
            } else if ("mintegral".equals(position.platformName)) {
                loader = new MintegralNativeLoader();
            } else {
                return null;
            }
            loaders.put(key, loader);
        }
        return loader;
    }
}
