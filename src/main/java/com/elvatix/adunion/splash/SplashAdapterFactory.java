package com.elvatix.adunion.splash;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.adunion.splash.adapter.SplashAdapter;
import com.elvatix.adunion.splash.platform.MintegralSplashAdapter;
import com.elvatix.adunion.splash.platform.QqSplashAdapter;
import com.elvatix.adunion.splash.platform.TouTiaoSplashAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Platform name to splash adapter; one adapter per platform slot, kept for later shows.
 */
public class SplashAdapterFactory {

    private static final SplashAdapterFactory INSTANCE = new SplashAdapterFactory();

    private final Map<String, SplashAdapter> adapters = new ConcurrentHashMap<>();

    public static SplashAdapterFactory getInstance() {
        return INSTANCE;
    }

    public SplashAdapter getAdapter(AdPosition position) {
        String key = position.platformName + ":" + position.positionId;
        SplashAdapter adapter = adapters.get(key);
        if (adapter == null) {
            if ("gdt".equals(position.platformName)) {
                adapter = new QqSplashAdapter();
            } else if ("toutiao".equals(position.platformName)) {
                adapter = new TouTiaoSplashAdapter();
            } else if ("mintegral".equals(position.platformName)) {
                adapter = new MintegralSplashAdapter();
            } else {
                return null;
            }
            adapters.put(key, adapter);
        }
        return adapter;
    }
}
