package com.fenvenex.xm.download;

/**
 * Download state of an ad's app for the view that shows its button. The states come under two
 * sets of names (the reward cover uses the first, the interstitial the second); AdBase fires both.
 */
public interface AdCallback {
    default void onIdle() {
    }

    default void onInstalled() {
    }

    default void onProgress(int percent) {
    }

    default void onPaused(int percent) {
    }

    default void onFailed(int percent) {
    }

    default void onDownloaded() {
    }

    default void onDownloading(int percent) {
    }

    default void onDownloadPaused(int percent) {
    }

    default void onDownloadFailed(int percent) {
    }

    default void onDownloadFinished() {
    }
}
