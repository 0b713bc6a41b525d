package com.lannonex.assassin.module.web.client;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's web client: urls that are not allowed stay unloaded, the others may be taken over by
 * overrideUrlLoading; page starts and ends are told to the page listener, the first finish of
 * each load as loaded.
 */
public abstract class WebViewClientBase extends WebViewClient {
    private OnPageListener pageListener;
    private boolean loaded;

    protected abstract String getPageName();

    public abstract boolean isAllowed(String url);

    protected abstract boolean overrideUrlLoading(WebView view, String url);

    public void setOnPageListener(OnPageListener listener) {
        this.pageListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!isAllowed(url)) {
            return true;
        }
        return overrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (pageListener != null) {
            pageListener.onStarted(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (pageListener != null) {
            if (!loaded) {
                loaded = true;
                pageListener.onLoaded(url);
            }
            pageListener.onEnded(url);
        }
    }

    /** The next finished page counts as loaded again (after a reload). */
    public void reset() {
        loaded = false;
    }

    /** Goes back in the page's history; false when there is none. */
    public boolean goBack(WebView view) {
        if (view != null && view.canGoBack()) {
            view.goBack();
            return true;
        }
        return false;
    }

    public interface OnPageListener {
        void onStarted(String source);

        void onLoaded(String source);

        void onEnded(String source);
    }
}
