package com.fenvenex.xm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.AdInfo;
import com.fenvenex.xm.player.VideoController;
import com.fenvenex.xm.report.TrackingReporter;

/**
 * Landing page of the current ad in a WebView. Form tracking links of the page go to
 * TrackingReporter; closing the page tells the close listener.
 */
public class XMLandingActivity extends Activity {
    private static AdBase currentAd;
    private static VideoController.LandingCloseListener closeListener;

    public static void setCurrentAd(AdBase ad) {
        currentAd = ad;
    }

    public static void setCloseListener(VideoController.LandingCloseListener listener) {
        closeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AdBase ad = currentAd;
        if (ad == null) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return ad instanceof AdInfo && TrackingReporter.handleTrackingUrl(url, (AdInfo) ad);
            }
        });
        setContentView(webView);
        webView.loadUrl(ad.getLandingUrl());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VideoController.LandingCloseListener listener = closeListener;
        closeListener = null;
        if (listener != null && isFinishing()) {
            listener.onLandingClosed();
        }
    }
}
