/*
 * A FrameLayout wrapper, bound to a WebViewPresenter, that hosts a DWebView filling the whole
 * layout and passes page and lifecycle events to the page's JavaScript. initWebView creates and
 * adds the view. setupWebView then hands it to the presenter, hides its scroll bars and registers
 * a network listener whose changes are pushed to the page. release undoes that registration and
 * tears down the presenter and the view. Fluent setters store the container, progress, load-hint
 * and display flags for other code to read, while the listener setters forward to the presenter
 * and do nothing when it is absent.
 */
package com.lannonex.assassin.module.web.ui;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core.common.utils.ActivityUtils;
import com.gx.easttv.core.common.utils.ObjectUtils;
import com.renveza.common.base.view.FrameLayoutWrapper;
import com.renveza.common.loadhintimpl.config.LoadHintManagerConfig;
import com.renveza.common.log.LogUtils;
import com.lannonex.assassin.module.web.callback.JsApiCallback;
import com.lannonex.assassin.module.web.callback.JsCallBack;
import com.lannonex.assassin.module.web.helper.PageStatics;
import com.lannonex.assassin.module.web.page.WebViewPresenter;
import com.lannonex.assassin.module.web.transition.PageCallback;
import com.lannonex.assassin.module.web.util.WebViewUtils;
import com.lannonex.assassin.manager.netchange.NetworkChangeManager;
import com.lannonex.assassin.manager.netchange.NetworkListener;
import com.lannonex.assassin.module.web.progressbar.ProgressProxy;

import org.json.JSONObject;

@RequiresPresenter(WebViewPresenter.class)
public class JsApiDWebView extends FrameLayoutWrapper<WebViewPresenter> {


    /**
     * Created in initWebView; most methods below return early while it is still null.
     */
    protected DWebView webView;
    protected FrameLayout container;
    protected ProgressProxy progressProxy;
    protected LoadHintManagerConfig loadHintConfig;
    private boolean fullScreen = false;
    private boolean titleHidden = false;
    protected PageCallback pageCallback;
    private DownloadListener downloadListener;

    /**
     * Lets onViewAppear skip the page notification on the first appearance; setupWebView sets it
     * back to true.
     */
    private boolean firstShow = true;

    public JsApiDWebView(Context context) {
        super(context);
    }

    public JsApiDWebView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JsApiDWebView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public JsApiDWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void initWebView() {
        // Built with this view's context and stretched to fill the layout in both directions.
        webView = new DWebView(getContext());
        addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    @Override
    protected void onDetach() {

    }

    @Override
    protected void setupWebView() {
        // Reset before the null checks, so even a setup that stops early suppresses the next first
        // viewDidAppear.
        firstShow = true;
        if (ObjectUtils.isNull(webView)) {
            return;
        }
        if (ObjectUtils.isNull(getPresenter())) {
            return;
        }
        // The presenter gets the view before the network listener can start sending scripts into
        // it.
        getPresenter().bindWebView(webView);

        webView.setHorizontalScrollBarEnabled(false);//水平不显示
        webView.setVerticalScrollBarEnabled(false); //垂直不显示

        // Keyed by this view; release unregisters with the same key.
        NetworkChangeManager.getInstance().register(this, new NetworkListener() {
            @Override
            public void onNetworkConnected(final int type) {
                if (webView == null) return;
                // Only types 1 and 2 pass through unchanged and any other type is sent as -1, so
                // type 3 produces networkStatusToH5(-1), while a disconnect sends 0.
                int networkType = -1;
                switch (type) {
                    case 1:
                        networkType = 1;
                        break;
                    case 2:
                        networkType = 2;
                        break;
                }
                webView.runJavascript("networkStatusToH5(" + networkType + ")");
            }

            @Override
            public void onNetworkDisconnected() {
                if (webView == null) return;
                webView.runJavascript("networkStatusToH5(0)");
            }
        });
    }

    @Override
    public void onViewAppear() {
        // The first appearance after setup is skipped, so only a return to an already shown page
        // calls viewDidAppear; disappearance is reported every time.
        if (!firstShow) {
            loadJavascript("javascript:viewDidAppear()");
        }
        firstShow = false;
        super.onViewAppear();
    }

    @Override
    public void onViewDisappear() {
        loadJavascript("javascript:viewDidDisAppear()");
        super.onViewDisappear();
    }

    /**
     * Removes the network listener before destroying the view it scripts, then releases the
     * presenter and the web view only if each exists.
     */
    public void release() {
        NetworkChangeManager.getInstance().unregister(this);

        if (!ObjectUtils.isNull(getPresenter())) {
            getPresenter().release();
        }

        if (!ObjectUtils.isNull(webView)) {
            WebViewUtils.destroyWebView(webView);
        }
    }

    public ProgressProxy getProgressProxy() {
        return progressProxy;
    }

    public void loadUrl(String url) {
        if (ObjectUtils.isNull(webView)) {
            return;
        }
        // Prepares the presenter's progress bar before each load starts.
        getPresenter().initProgressBar();
        webView.loadUrl(url);
    }

    public JsApiDWebView setProgressProxy(ProgressProxy progressProxy) {
        this.progressProxy = progressProxy;
        return this;
    }


    public JsApiDWebView setContainer(FrameLayout container) {
        this.container = container;
        return this;
    }

    public JsApiDWebView setLoadHintConfig(LoadHintManagerConfig config) {
        this.loadHintConfig = config;
        return this;
    }

    public JsApiDWebView setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public boolean isTitleHidden() {
        return titleHidden;
    }

    public JsApiDWebView setTitleHidden(boolean titleHidden) {
        this.titleHidden = titleHidden;
        return this;
    }

    /**
     * Ignored when no presenter is attached, so a listener set before the presenter exists is
     * dropped.
     */
    public void setOnJsCallBackListener(JsCallBackAdapter callBack) {
        if (ObjectUtils.isNull(getPresenter())) {
            return;
        }
        getPresenter().setListener(callBack);
    }

    public JsApiDWebView setTransitionListener(JsApiCallback transitionListener) {
        if (ObjectUtils.isNull(getPresenter())) {
            return this;
        }
        getPresenter().setWebListener(transitionListener);
        return this;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void reloadIfOnline() {
        if (ObjectUtils.isNull(webView)) {
            return;
        }
        // Skips the reload once the hosting activity is destroyed.
        if (!ActivityUtils.isDestroyed(getContext())) {
            webView.reload();
        }
    }

    /**
     * A listener reaches the web view only if it is non-null, the view exists and no listener was
     * stored before; every call still replaces the stored field.
     */
    public void setDownloadListener(DownloadListener downloadListener) {
        if (ObjectUtils.isNull(this.downloadListener)) {
            if (!ObjectUtils.isNull(webView)) {
                if (!ObjectUtils.isNull(downloadListener)) {
                    webView.setDownloadListener(downloadListener);
                }
            }
        }

        this.downloadListener = downloadListener;
    }

    public boolean interceptBack() {
        if (ObjectUtils.isNull(getPresenter())) {
            return false;
        }

        // The presenter decides from the view's state whether the back press is consumed; the
        // result is false when no presenter is attached.
        return getPresenter().shouldOverrideUrl((WebView) webView);
    }

    public boolean canGoBack() {
        if (ObjectUtils.isNull(webView)) {
            return false;
        }
        // With no view this reports no history, which finishOrBack treats as a plain exit.
        return webView.canGoBack();
    }

    public void goBack() {
        if (ObjectUtils.isNull(webView)) {
            return;
        }
        webView.goBack();
    }

    public PageCallback getPageCallback() {
        return pageCallback;
    }

    public JsApiDWebView setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
        return this;
    }

    /**
     * Runs script by loading a javascript: URL, so callers include that prefix themselves; null or
     * empty input and a missing view are ignored. Synchronized so that concurrent callers run this
     * body one at a time.
     */
    public synchronized void loadJavascript(String js) {
        if (ObjectUtils.isNull(webView)
                || ObjectUtils.isEmpty(js)) {
            return;
        }
        LogUtils.debug("" + js);
        webView.loadUrl(js);
    }

    public LoadHintManagerConfig getLoadHintManagerConfig() {
        return loadHintConfig;
    }

    /**
     * Returns an empty string rather than null when no view exists; otherwise returns whatever the
     * view reports.
     */
    public String getPageUrl() {
        if (ObjectUtils.isNull(webView)) {
            return "";
        }

        return webView.getUrl();
    }


    /**
     * No-op defaults let a listener override only the callbacks it needs; getActivity and
     * createContainer return null unless overridden. Because the class is abstract, any JsCallBack
     * method it does not define is left to the subclass.
     */
    public static abstract class JsCallBackAdapter implements JsCallBack {
        @Override
        public void onUrlChanged(String url) {

        }

        @Override
        public FragmentActivity getActivity() {
            return null;
        }

        @Override
        public void onBack() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onShowChanged(boolean isShow) {

        }

        @Override
        public void onTitleVisibility(boolean isShow) {

        }

        @Override
        public ViewGroup createContainer() {
            return null;
        }

        @Override
        public void onEnableChanged(boolean enable) {

        }

        @Override
        public void onStatusBarStyle(Integer bgColor, boolean statusDarkIsTransparent, boolean hideNavigation, JSONObject jsonObject) {

        }

        @Override
        public void onStatusBarColor(Integer color) {

        }

        @Override
        public void onStatisticEvent(String eventName, String eventId, String jsonParams, String postParams) {

        }

        @Override
        public void onOpenUrl(Object url) {
        }

        @Override
        public void onPageStatics(PageStatics statistics) {

        }

        @Override
        public void onTitle(String url) {
        }
    }
}
