/*
 * Wires a `DWebView` to a chrome client, a page client and a JS bridge object, and relays what
 * they report to an optional `JsCallBackAdapter` and an optional `JsApiCallback`. `bindWebView`
 * must run first, with a view attached. The chrome client, page client, JS API and progress bar
 * are each created once, cached in fields and reused on later calls. Page events go to the
 * progress bar, the web listener, the view's `PageCallback` and the load-hint state. Bridge
 * callbacks pass through the `notify*` methods, which drop the call when no listener is set. Title
 * state is shared between the bridge callbacks and progress updates, and `release` frees the JS
 * API and progress bar.
 */
package com.lannonex.assassin.module.web.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.gx.easttv.core.common.utils.ObjectUtils;
import com.renveza.common.base.view.BaseViewPresenter;
import com.renveza.common.loadhintimpl.LoadHintManager;
import com.renveza.common.loadhintimpl.config.LoadHintManagerConfig;
import com.lockscreen.news.widget.webView.WebViewSetup;
import com.lannonex.assassin.util.AccountUtils;
import com.lannonex.assassin.util.StringUtils;
import com.lannonex.assassin.module.web.client.WebViewClientBase;
import com.lannonex.assassin.module.web.callback.JsCallBack;
import com.lannonex.assassin.module.web.callback.JsApiCallback;
import com.lannonex.assassin.module.web.helper.DWebViewJsApi;
import com.lannonex.assassin.module.web.helper.PageStatics;
import com.lannonex.assassin.module.web.helper.DownloadHelper;
import com.lannonex.assassin.module.web.progressbar.ProgressBarHandler;
import com.lannonex.assassin.module.web.progressbar.ProgressProxy;
import com.lannonex.assassin.module.web.transition.PageCallback;
import com.lannonex.assassin.module.web.ui.DWebView;
import com.lannonex.assassin.module.web.ui.JsApiDWebView;

import org.json.JSONObject;

/**
 * The `JsCallBack` methods below are the outgoing side: each forwards to `listener` when one is
 * set and does nothing otherwise.
 */
public class WebViewPresenter extends BaseViewPresenter<JsApiDWebView> implements JsCallBack {
    /**
     * Each client field is filled on the first `create*` call and returned unchanged afterwards,
     * so one instance serves both the WebView and later lookups.
     */
    private WebChromeClient chromeClient;
    private WebViewClientBase webViewClient;
    private ProgressBarHandler progressBar;
    /**
     * 和原生交互
     */
    private DWebViewJsApi jsApi;
    private JsApiDWebView.JsCallBackAdapter listener;
    /**
     * 如果JS API支持更新title
     */
    private boolean jsTitleEnabled;
    /**
     * Last title pushed by the page script; stays null until `onTitle` runs, so
     * `onShowTitle(true)` can notify a null title.
     */
    private String title;
    /**
     * Only ever set to true here, so after the first script title, titles read from the WebView in
     * `onProgressChanged` are ignored for the rest of this presenter's life.
     */
    private boolean titleFromJs = false;
    private JsApiCallback webListener;

    public void setListener(JsApiDWebView.JsCallBackAdapter listener) {
        this.listener = listener;
    }
    
    /**
     * Requires an attached view, because the chrome client builds the progress bar from the view's
     * proxy and the JS API uses the view's context. The JS object is registered under the name
     * page scripts call.
     */
    public void bindWebView(DWebView dWebView) {
        // This WebView switch is static, so it turns off content debugging for every WebView in
        // the process, not just this one.
        DWebView.setWebContentsDebuggingEnabled(false);
        WebViewSetup.init(dWebView);
        dWebView.setWebChromeClient(createChromeClient());
        dWebView.setWebViewClient(createWebViewClient());
        jsApi = createJsApi();
        dWebView.addJavascriptObject(jsApi, "GameProverbJsNative");
    }

    /**
     * Returns null when no view is attached; every caller checks for that before use.
     */
    private PageCallback getTransitionCallback() {
        if (ObjectUtils.isNull(getView())) return null;
        return getView().getPageCallback();
    }

    /**
     * Uses the cached page client (created here if `bindWebView` has not run) and returns whatever
     * its `goBack` reports for the given view.
     */
    public boolean shouldOverrideUrl(WebView view) {
        WebViewClientBase mClient = createWebViewClient();
        if (ObjectUtils.isNull(mClient)) return false;
        return mClient.goBack(view);
    }

    /**
     * The JS API instance is reused, but each call installs a new callback listener on it.
     * `overrideUrlLoading` calls this too, so the listener is replaced on every overridden URL.
     */
    private DWebViewJsApi createJsApi() {

        if (ObjectUtils.isNull(jsApi)) {
            jsApi = new DWebViewJsApi(getHostContext());
        }
        jsApi.setOnCallBackListener(new DWebViewJsApi.CallBackListener() {
            @Override
            public void onShowTitle(boolean enabled) {
                if (ObjectUtils.isNull(getView())) return;
                jsTitleEnabled = enabled;
                // The loading indicator follows the flag directly. The stored title is re-sent
                // only when titles are enabled, and it is null until the script has sent one.
                notifyLoading(enabled);
                if (jsTitleEnabled) notifyTitle(title);
            }

            @Override
            public void onTitle(String title) {
                if (ObjectUtils.isNull(getView())) return;
                // A script title enables titles and sets `titleFromJs`, which stops page titles
                // from `onProgressChanged` from overwriting it.
                jsTitleEnabled = true;
                titleFromJs = true;
                WebViewPresenter.this.title = title;
                notifyTitle(WebViewPresenter.this.title);
            }

            @Override
            public void onColor(String color) {
                // `Color.parseColor` throws `IllegalArgumentException` on an unknown string. That
                // is swallowed, so a bad colour from the page changes nothing, while `#FF0000`
                // reaches `notifyColor`.
                try {
                    int mColor = Color.parseColor(color);
                    notifyColor(mColor);
                } catch (Exception e) {
                }
            }

            @Override
            public void onColorWithOptions(String color, boolean injectMenu, boolean injectAction, JSONObject extra) {
                try {
                    int mColor = Color.parseColor(color);
                    notifyColorWithOptions(mColor, injectMenu, injectAction, extra);
                } catch (Exception e) {
                }
            }

            @Override
            public void onJsEvent(String h5_js_name, String jsonCallback, String jsInfo, boolean isSync, String jsonData) {
                if (ObjectUtils.isNull(getView())) return;
                // Calls without a callback are dropped. Otherwise the callback and sync flag go to
                // `AccountUtils.handleJsCall` with the host context.
                if (ObjectUtils.isNull(jsonCallback)) return;
                AccountUtils.handleJsCall(getHostContext(), jsonCallback, isSync);
            }

            @Override
            public void onAction() {
                notifyAction();
            }

            @Override
            public void onBack() {
                notifyBack();
            }

            @Override
            public void onImages(String images, boolean available, String activeImage) {
                // Passes the image list and availability flag to `DownloadHelper` with the host
                // context.
                DownloadHelper.handleImages(getHostContext(), available, images);
            }

            @Override
            public ViewGroup getActionBarContainer() {
                return WebViewPresenter.this.getActionBarContainer();
            }

            @Override
            public FragmentActivity getActivity() {
                return WebViewPresenter.this.getActivity();
            }

            @Override
            public void onFlag(boolean visible) {
                notifyFlag(visible);
            }

            @Override
            public void onText(String title) {
                // Goes straight to the listener, with the same null guard as `notifyText`.
                if (ObjectUtils.isNull(listener)) return;
                listener.notifyText(title);
            }

            @Override
            public void onStatics(PageStatics statics) {
                notifyStatics(statics);
            }

            @Override
            public void onObject(Object data) {
                notifyObject(data);
            }

            @Override
            public void onToggle(boolean visible) {
                notifyToggle(visible);
            }

            @Override
            public void onVisibility(boolean visible, String callback) {
                notifyVisibility(visible);
            }

            @Override
            public void onEnabled(boolean visible) {
                notifyEnabled(visible);
            }
        });
        return jsApi;
    }

    /**
     * Dereferences the view with no check, so callers must have an attached view or this throws.
     */
    private Context getHostContext() {
        return getView().getContext();
    }

    private WebChromeClient createChromeClient() {
        // Cached after the first call; the progress bar is built only on this first call and may
        // stay null if the view has no proxy yet.
        if (!ObjectUtils.isNull(chromeClient)) return chromeClient;
        progressBar = createProgressBar();
        chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                final String cTitle = view.getTitle();
                // Example: the page reports title "Home" at 40% progress. It is sent only if it is
                // non-empty, no script title arrived earlier, and the script has enabled titles;
                // otherwise the title bar keeps its current text.
                if (!ObjectUtils.isEmpty(cTitle) && !titleFromJs && jsTitleEnabled) {
                    notifyTitle(cTitle);
                }
                // Progress goes to the progress bar first and then to the web listener, each only
                // when set.
                if (!ObjectUtils.isNull(progressBar)) progressBar.onProgressChanged(view, progress);
                if (!ObjectUtils.isNull(webListener)) webListener.onProgressChanged(view, progress);
            }
        };
        return chromeClient;
    }

    public void setWebListener(JsApiCallback webListener) {
        this.webListener = webListener;
    }

    private WebViewClientBase createWebViewClient() {
        if (!ObjectUtils.isNull(webViewClient)) {
            return webViewClient;
        }
        // Built once and cached; `shouldOverrideUrl` and `onReload` rely on getting this same
        // instance back.
        webViewClient = new WebViewClientBase() {
            @Override
            protected String getPageName() {
                return null;
            }

            @Override
            public boolean isAllowed(String url) {
                // Every URL is allowed; no filtering happens in this client.
                return true;
            }

            @Override
            protected boolean overrideUrlLoading(WebView mView, String url) {
                // Outside full screen the WebView loads the URL itself. In full screen,
                // `DownloadHelper` decides, using the JS API with its listener reinstalled.
                if (!WebViewPresenter.this.getView().isFullScreen()) return false;
                return DownloadHelper.shouldOverrideUrl(createJsApi(), mView, url, true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!ObjectUtils.isNull(progressBar)) progressBar.onPageStarted(view, url, favicon);
                if (!ObjectUtils.isNull(webListener)) webListener.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!ObjectUtils.isNull(progressBar)) progressBar.onPageFinished(view, url);
                if (!ObjectUtils.isNull(webListener)) webListener.onPageFinished(view, url);
                // The title goes to the listener on page finish only when the view reports its
                // title as hidden, the WebView is present and a listener is set.
                if (!WebViewPresenter.this.getView().isTitleHidden() || view == null || ObjectUtils.isNull(WebViewPresenter.this.listener)) {
                    return;
                }
                final String cTitle = view.getTitle();
                // Skips the update when the WebView's title is just the page URL, so the bar never
                // shows a raw address.
                if (StringUtils.equals(cTitle, view.getUrl()))
                    return;
                WebViewPresenter.this.listener.notifyTitle(cTitle);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!ObjectUtils.isNull(progressBar)) progressBar.onReceivedError(view, errorCode, description, failingUrl);
                if (!ObjectUtils.isNull(webListener)) webListener.onReceivedError(view, errorCode, description, failingUrl);
                // After forwarding the error, the flag is cleared and the load-hint error state is
                // shown.
                notifyFlag(false);
                showLoadError();
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // The web listener gets first chance to supply a response; a null answer, or no
                // listener, falls back to the default handling.
                WebResourceResponse wv = null;
                if (!ObjectUtils.isNull(webListener))
                    wv = webListener.shouldInterceptRequest(view, request);
                if (wv == null) {
                    return super.shouldInterceptRequest(view, request);
                }
                return wv;
            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // In this older string-based overload the listener is only told about the URL; the
                // response always comes from the default handling.
                if (!ObjectUtils.isNull(webListener))
                    webListener.onInterceptRequest(view, url);
                return super.shouldInterceptRequest(view, url);
            }
            
        };
        // Relays page start, load and end to the view's `PageCallback`, looked up fresh on each
        // event so a detached view is skipped.
        webViewClient.setOnPageListener(new WebViewClientBase.OnPageListener() {


            @Override
            public void onStarted(String source) {
                final PageCallback mCallback = getTransitionCallback();
                if (!ObjectUtils.isNull(mCallback)) mCallback.onStarted(source);
            }

            @Override
            public void onLoaded(String source) {
                final PageCallback mCallback = getTransitionCallback();
                if (!ObjectUtils.isNull(mCallback)) mCallback.onLoaded(source);

                if (URLUtil.isHttpsUrl(source) || URLUtil.isHttpUrl(source)) {
                    showLoadSuccess();
                }
            }

            @Override
            public void onEnded(String source) {
                final PageCallback mCallback = getTransitionCallback();
                if (!ObjectUtils.isNull(mCallback)) mCallback.onEnded(source);

                if (URLUtil.isHttpsUrl(source) || URLUtil.isHttpUrl(source)) {
                    // The client is reset only after an http or https page ends. The flag is
                    // cleared for every source.
                    webViewClient.reset();
                }
                notifyFlag(false);
            }
        });
        return webViewClient;
    }

    /**
     * Builds a handler only when none exists yet and the view supplies a proxy; otherwise it
     * returns the current bar, which may be null.
     */
    private ProgressBarHandler createProgressBar() {
        ProgressProxy proxy = getView().getProgressProxy();
        if (ObjectUtils.isNull(progressBar) && !ObjectUtils.isNull(proxy)) {
            progressBar = new ProgressBarHandler(proxy);
        }
        return progressBar;
    }

    /**
     * Supplies the base presenter's load-hint manager with the view's container and config; both
     * need an attached view.
     */
    @Override
    public Object getContainer2() {
        return getView().getContainer();
    }

    @Override
    public LoadHintManagerConfig getLoadHintManagerConfig2() {
        return getView().getLoadHintManagerConfig();
    }

    
    /**
     * Tears down the JS API and progress bar, but leaves the cached references in place.
     */
    public void release() {
        ObjectUtils.isNull(getView());
        if (!ObjectUtils.isNull(jsApi)) jsApi.onLocalDestroy();
        if (!ObjectUtils.isNull(progressBar)) progressBar.destroy();
    }

    @Override
    public void onReload(@LoadHintManager.AReloadType int type, View v) {
        if (ObjectUtils.isNull(getView())) return;
        super.onReload(type, v);
        switch (type) {
            case 3:
            case 4:
                // Offline, the error hint is shown again and no reload is attempted.
                if (!ObjectUtils.isNetworkAvailable(getHostContext())) {
                    showLoadError();
                    break;
                }
                if (!ObjectUtils.isNull(webViewClient)) {
                    // The client's page state is reset before reloading, so the reload is tracked
                    // from a clean start.
                    webViewClient.reset();
                }
                reloadPage();
                break;
        }
    }

    private void reloadPage() {
        getView().reloadIfOnline();
    }

    @Override
    public void notifyLoading(boolean visible) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyLoading(visible);
    }

    @Override
    public void notifyTitle(String title) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyTitle(title);
    }

    @Override
    public void notifyColorWithOptions(Integer color, boolean injectMenu, boolean injectAction, JSONObject extraObject) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyColorWithOptions(color, injectMenu, injectAction, extraObject);
    }

    @Override
    public void notifyColor(Integer color) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyColor(color);
    }

    @Override
    public void notifyJsEvent(String scheme, String method, String data, String callback) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyJsEvent(scheme, method, data, callback);
    }

    @Override
    public void notifyAction() {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyAction();
    }

    @Override
    public void notifyBack() {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyBack();
    }

    @Override
    public ViewGroup getActionBarContainer() {
        // Returns null when no listener is set, so the JS API receives no container.
        if (ObjectUtils.isNull(listener)) return null;
        return listener.getActionBarContainer();
    }

    @Override
    public FragmentActivity getActivity() {
        if (ObjectUtils.isNull(listener)) return null;
        return listener.getActivity();
    }

    @Override
    public void notifyFlag(boolean visible) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyFlag(visible);
    }

    @Override
    public void notifyText(String text) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyText(text);
    }

    @Override
    public void notifyStatics(PageStatics statics) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyStatics(statics);
    }

    @Override
    public void notifyObject(Object data) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyObject(data);
    }

    @Override
    public void notifyToggle(boolean visible) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyToggle(visible);
    }

    @Override
    public void notifyVisibility(boolean visible) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyVisibility(visible);
    }

    @Override
    public void notifyEnabled(boolean enabled) {
        if (ObjectUtils.isNull(listener)) return;
        listener.notifyEnabled(enabled);
    }

    /**
     * Retries building the progress bar if binding found no proxy. It does nothing once a bar
     * exists.
     */
    public void initProgressBar() {
        if (ObjectUtils.isNull(progressBar)) {
            progressBar = createProgressBar();
        }
    }
    
}
