package com.lannonex.assassin.module.web.progressbar;

import android.graphics.Bitmap;
import android.webkit.WebView;

/**
 * Drives a progress view from a page's load: shown when it starts, hidden when it ends or fails.
 */
public class ProgressBarHandler {
    private ProgressProxy proxy;

    public ProgressBarHandler(ProgressProxy proxy) {
        this.proxy = proxy;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (proxy != null) {
            proxy.setProgress(0);
            proxy.show();
        }
    }

    public void onProgressChanged(WebView view, int progress) {
        if (proxy != null) {
            proxy.setProgress(progress);
            if (progress >= 100) {
                proxy.hide();
            }
        }
    }

    public void onPageFinished(WebView view, String url) {
        if (proxy != null) {
            proxy.setProgress(100);
            proxy.hide();
        }
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (proxy != null) {
            proxy.hide();
        }
    }

    public void destroy() {
        proxy = null;
    }
}
