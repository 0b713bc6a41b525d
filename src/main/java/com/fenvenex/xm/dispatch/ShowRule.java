/*
 * Parsed display rule that decides whether an ad may be shown from the platform text, the playback
 * time and the current network type; disable() makes isShowable return false from then on, while
 * isNetworkMatched ignores that flag.
 */
package com.fenvenex.xm.dispatch;

import android.text.TextUtils;

import org.json.JSONObject;

import com.fenvenex.shadow.base.HostDelegate;

import lib.ad.support.applist.NetworkUtils;

public class ShowRule {

    private int seconds;
    private String network;
    private String os;
    private int cacheTime;
    private boolean disabled;

    public static ShowRule fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        ShowRule xmShowRule = new ShowRule();
        xmShowRule.seconds = jsonObject.optInt("seconds");
        xmShowRule.network = jsonObject.optString("network");
        xmShowRule.os = jsonObject.optString("os");
        xmShowRule.cacheTime = jsonObject.optInt("cachetime");
        return xmShowRule;
    }

    /**
     * Checks run in order and any failure returns false: os must contain "android"
     * (case-sensitive), seconds must be positive, and playback must reach it. playedTimeInAlbum is
     * in milliseconds and truncated by division, so 29999 ms counts as 29 s and fails a 30-second
     * rule.
     */
    public boolean isShowable(int adType, int playedTimeInAlbum) {
        if (disabled) {
            return false;
        }
        if (TextUtils.isEmpty(os)) {
            return false;
        }
        if (!os.contains("android")) {
            return false;
        }
        if (seconds <= 0) {
            return false;
        }
        int playTime = playedTimeInAlbum / 1000;
        if (!(playTime >= seconds)) {
            return false;
        }
        if (TextUtils.isEmpty(network)) {
            return false;
        }
        // The network value is split on commas without trimming, so an entry must equal the
        // formatted network type exactly; a space after a comma becomes part of the next entry and
        // stops it matching.
        String[] strings = network.split(",");
        int length = strings.length;

        boolean match = false;
        int connectType = NetworkUtils.getNetworkType(HostDelegate.getInstance().getContext());
        String networkType = HostDelegate.getInstance().formatInt(connectType);
        for (int i = 0; i < length; i++) {
            if (networkType.equals(strings[i])) {
                match = true;
                break;
            }
        }

        return match;
    }

    /**
     * Same os, seconds and network checks as isShowable, without the disabled flag and the
     * play-time test.
     */
    public boolean isNetworkMatched() {
        if (TextUtils.isEmpty(os)) {
            return false;
        }
        if (!os.contains("android")) {
            return false;
        }
        if (seconds <= 0) {
            return false;
        }
        if (TextUtils.isEmpty(network)) {
            return false;
        }
        String[] strings = network.split(",");
        int length = strings.length;

        boolean match = false;
        int connectType = NetworkUtils.getNetworkType(HostDelegate.getInstance().getContext());
        String networkType = HostDelegate.getInstance().formatInt(connectType);
        for (int i = 0; i < length; i++) {
            if (networkType.equals(strings[i])) {
                match = true;
                break;
            }
        }

        return match;
    }

    public void disable() {
        disabled = true;
    }
}
