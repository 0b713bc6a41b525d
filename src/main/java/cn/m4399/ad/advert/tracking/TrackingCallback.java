package cn.m4399.ad.advert.tracking;

import android.os.Bundle;

import cn.m4399.ad.advert.material.VideoMaterial;

/**
 * Pings the ad's tracking URLs of each action event.
 */
public class TrackingCallback implements AdvertCallback {
    private final VideoMaterial ad;

    public TrackingCallback(VideoMaterial ad) {
        this.ad = ad;
    }

    @Override
    public void onEvent(int event, Bundle args) {
        String name = event == 21 ? "download_start" : event == 22 ? "download_finish" : "download_fail";
        UrlNotifier.notifyAll(ad.tracking(name));
    }
}
