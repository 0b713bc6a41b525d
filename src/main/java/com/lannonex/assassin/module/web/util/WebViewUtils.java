package com.lannonex.assassin.module.web.util;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebViewUtils {

    /** Detaches, stops and destroys the web view. */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
