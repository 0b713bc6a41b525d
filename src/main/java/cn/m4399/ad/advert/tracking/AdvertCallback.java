package cn.m4399.ad.advert.tracking;

import android.os.Bundle;

/**
 * Ad action events: 21 download started, 22 downloaded, 23 download failed.
 */
public interface AdvertCallback {
    void onEvent(int event, Bundle args);
}
