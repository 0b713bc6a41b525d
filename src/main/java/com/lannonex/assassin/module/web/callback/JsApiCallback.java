package com.lannonex.assassin.module.web.callback;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

/**
 * Page load events of a web view, for the views that follow them (progress, transitions).
 */
public abstract class JsApiCallback {
    public void onProgressChanged(WebView view, int progress) {
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public void onInterceptRequest(WebView view, String url) {
    }
}
