package com.lannonex.assassin.module.web.transition;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.lannonex.assassin.module.web.callback.JsApiCallback;

/** Drives a WebTransitionProgressFrameLayout from a page's load. */
public class TransitionProgressListener extends JsApiCallback {
    private final WebTransitionProgressFrameLayout layout;

    public TransitionProgressListener(WebTransitionProgressFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (layout != null) {
            layout.startTransition();
        }
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        if (layout != null) {
            layout.setProgress(progress);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (layout != null) {
            layout.finishTransition();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (layout != null) {
            layout.finishTransition();
        }
    }
}
