/*
 * An activity that shows a single web page, taken from intent extras, in a JsApiDWebView and
 * reacts to requests from that page. getLayoutResId reads the fits-system-windows flag first, so
 * the window can extend into the display cutout. initData reads the title and address, builds the
 * final URL, hands unknown schemes elsewhere and otherwise configures and loads the view.
 * setListeners wires up downloads and the page callbacks that change the title bar, status bar,
 * navigation and back handling. All back requests go through finishOrBack, which honours a back
 * block from the page and a 2000 ms double-press window, and resume and pause are forwarded to the
 * view.
 */
package com.lannonex.assassin.module.web.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core.common.utils.ObjectUtils;
import com.gx.easttv.core.common.utils.text.TextUtils2;
import com.renveza.common.base.BaseActivity;
import com.renveza.common.log.LogUtils;
import com.renveza.common.systembar.SystemBarUtils;
import com.lannonex.assassin.R;
import com.lannonex.assassin.constant.WebConstants;
import com.lannonex.assassin.module.web.helper.DownloadHelper;
import com.lannonex.assassin.module.web.helper.PageStatics;
import com.lannonex.assassin.module.web.helper.UrlHelper;
import com.lannonex.assassin.module.web.loadhintimplconfig.ConfigFactory;
import com.lannonex.assassin.module.web.page.WebNewsSimplePresenter;
import com.lannonex.assassin.module.web.progressbar.NumberProgressBar;
import com.lannonex.assassin.module.web.progressbar.NumberProgressBarListener;
import com.lannonex.assassin.module.web.transition.TransitionProgressListener;
import com.lannonex.assassin.module.web.transition.WebTransitionProgressFrameLayout;
import com.lannonex.assassin.util.AccountUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

@RequiresPresenter(WebNewsSimplePresenter.class)
public class WebNewsSimpleActivity extends BaseActivity<WebNewsSimplePresenter> {
    /**
     * Intent extra keys read by getLayoutResId and initData.
     */
    public static final String EXTRA_TITLE = "TITLE";
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_NEED_OPEN_NEW_PAGE = "NEED_OPEN_NEW_PAGE";
    public static final String EXTRA_SHOW_TITLE_LAYOUT = "SHOW_TITLE_LAYOUT";
    public static final String EXTRA_IS_FITS_SYSTEM_WINDOWS = "IS_FITS_SYSTEM_WINDOWS";
    public static final String EXTRA_STATISTICS_LOG_COMMODITY = "statistics_log_commodity";

    protected LinearLayout titleLayout;
    protected JsApiDWebView jsWebView;
    protected WebTransitionProgressFrameLayout transitionLayout;
    protected NumberProgressBar progressBar;

    private boolean openNewPage = false;
    private boolean showTitle = false;
    /**
     * Set by the page through onBackDisabled; while it is true, finishOrBack ignores every back
     * request.
     */
    private boolean backBlocked = false;
    private boolean fitsSystemWindows = true;
    private boolean hideNavigation = true;
    private String title = "";
    /**
     * The address exactly as passed in, before UrlHelper rewrites it; getUrl returns this value.
     */
    private String url = "";
    /**
     * Starts as the intent address and is replaced by the built URL that is then loaded or handed
     * to handleScheme.
     */
    private String operateUrl = "";

    /**
     * Time of the back press that opened the double-press window; 0 means no press has been
     * recorded yet.
     */
    private long lastBackTime = 0;

    private PageStatics pageStatics;

    private Object statisticsLog;

    @Override
    protected int getLayoutResId() {
        Intent intent = getIntent();
        if (!ObjectUtils.isNull(intent)) {
            // Read here because the cutout setup below and isFitsSystemWindows both depend on it;
            // it stays true when the extra is missing.
            fitsSystemWindows = intent.getBooleanExtra(EXTRA_IS_FITS_SYSTEM_WINDOWS, fitsSystemWindows);
        }

        //设置刘海屏
        if (!fitsSystemWindows) {
            // Cutout mode exists only from Android P on; on older versions a window that does not
            // fit system windows keeps the default cutout handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            }
        }

        return R.layout.activity_web_news_simple;

    }

    @Override
    protected boolean isFitsSystemWindows() {
        return fitsSystemWindows;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleLayout = findView(R.id.ll_title);
        transitionLayout = findView(R.id.wtpf);
        progressBar = findView(R.id.npb);
        jsWebView = findView(R.id.jadwv);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setBackIcon(R.drawable.ic_black_back);
        setSubTitle("");
        Intent intent = getIntent();

        if (!ObjectUtils.isNull(intent)) {
            title = intent.getStringExtra(EXTRA_TITLE);
            operateUrl = intent.getStringExtra(EXTRA_URL);
            openNewPage = intent.getBooleanExtra(EXTRA_NEED_OPEN_NEW_PAGE, openNewPage);
            showTitle = intent.getBooleanExtra(EXTRA_SHOW_TITLE_LAYOUT, showTitle);
        }

        if (!TextUtils2.isEmpty((CharSequence) title)) {
            setTitleText(title);
        }

        // A missing or empty address closes the screen before anything is configured.
        if (TextUtils2.isEmpty((CharSequence) operateUrl)) {
            finishOrBack();
            return;
        }

        statisticsLog = intent.getParcelableExtra(EXTRA_STATISTICS_LOG_COMMODITY);

        this.url = operateUrl;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        ObjectUtils.isNull(statisticsLog);
        // Builds the final URL from the original address with an empty parameter map.
        String hostUrl = UrlHelper.buildUrl(operateUrl, true, params);

        operateUrl = hostUrl;

        // Only addresses that start with one of the three WebConstants prefixes stay in the web
        // view; any other address goes to AccountUtils.handleScheme and the screen closes.
        if (TextUtils2.startsWith((CharSequence) operateUrl, (CharSequence) WebConstants.httpPrefix)
                || TextUtils2.startsWith((CharSequence) operateUrl, (CharSequence) WebConstants.httpsPrefix)
                || TextUtils2.startsWith((CharSequence) operateUrl, (CharSequence) WebConstants.filePrefix)) {

        } else {
            AccountUtils.handleScheme(activity, operateUrl);
            finishOrBack();
            return;
        }
        int modVersion = 1;
        // Full-screen follows the new-page extra, the title-hidden flag takes the show-title
        // value, and the view serves as its own container.
        jsWebView
                .setFullScreen(openNewPage)
                .setTitleHidden(showTitle)
                .setTransitionListener(new TransitionProgressListener(transitionLayout))
                .setProgressProxy(new NumberProgressBarListener(progressBar))
                .setLoadHintConfig(ConfigFactory.create(modVersion))
                .setContainer(jsWebView);
        // The title bar starts in the state the intent asked for; the page can change it later
        // through onTitleVisibility or onTitle.
        setTitleLayoutVisible(showTitle);
        LogUtils.debug("" + jsWebView + ", operateUrl = " + operateUrl);
        if (!ObjectUtils.isNull(jsWebView)
                && !ObjectUtils.isEmpty(operateUrl)) {
            if (!ObjectUtils.isNull(jsWebView)) {
                jsWebView.loadUrl(operateUrl);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public boolean isHideNavigation() {
        return hideNavigation;
    }

    @Override
    protected void setListeners() {
        // Only the download URL is used; it is handed to DownloadHelper along with this activity.
        jsWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                LogUtils.debug("url>>" + url);
                DownloadHelper.startDownload(activity, url);
            }
        });

        jsWebView.setOnJsCallBackListener(new JsApiDWebView.JsCallBackAdapter() {

            @Override
            public void onTitleVisibility(boolean isShow) {
                super.onTitleVisibility(isShow);
                LogUtils.debug("onTitleVisibility>>" + isShow);
                // Stored so that showOperateUrl knows whether to display text; a later onTitle
                // sets it back to true.
                showTitle = isShow;
                WebNewsSimpleActivity.this.setTitleLayoutVisible(isShow);
            }

            @Override
            public void onTitle(String title) {
                super.onTitle(title);
                // A title from the page forces the bar visible, because showOperateUrl acts only
                // while showTitle is true.
                showTitle = true;
                showOperateUrl(title);
            }


            @Override
            public void onStatusBarStyle(Integer bgColor, boolean statusDarkIsTransparent, boolean hideNavigation, JSONObject jsonObject) {
                super.onStatusBarStyle(bgColor, statusDarkIsTransparent, hideNavigation, jsonObject);
                // Kept so that isHideNavigation reports the page's latest choice.
                WebNewsSimpleActivity.this.hideNavigation = hideNavigation;
                WebNewsSimpleActivity.this.setStatusBarStyle(bgColor, statusDarkIsTransparent, hideNavigation);
                if (jsonObject != null) {
                    String value = jsonObject.optString("is_hide_navigation");
                    if (TextUtils2.equals((CharSequence) "", (CharSequence) value)) {
                        SystemBarUtils.hideNavigationBar(getWindow());
                    }
                }
            }

            @Override
            public void onStatusBarColor(Integer color) {
                super.onStatusBarColor(color);
                WebNewsSimpleActivity.this.setStatusBarColor(color.intValue());
            }

            @Override
            public void onStatisticEvent(String eventName, String eventId, String jsonParams, String postParams) {
                super.onStatisticEvent(eventName, eventId, jsonParams, postParams);

            }

            @Override
            public void onBack() {
                super.onBack();
                // A back request from the page takes the same path as the hardware key, including
                // the back block.
                onBackPressed();
            }

            @Override
            public void onClose() {
                super.onClose();
                finishOrBack();
            }

            @Override
            public ViewGroup createContainer() {
                // Gives the page a new FrameLayout tied to this activity.
                return new FrameLayout(WebNewsSimpleActivity.this.activity);
            }

            @Override
            public FragmentActivity getActivity() {
                return WebNewsSimpleActivity.this;
            }

            @Override
            public void onShowChanged(boolean isShow) {
                LogUtils.debug("isShow>>" + isShow);
            }

            @Override
            public void onPageStatics(PageStatics statistics) {
                pageStatics = statistics;
            }

            @Override
            public void onBackDisabled(boolean disableBack) {
                // Lets the page block or allow leaving; finishOrBack checks this flag first.
                backBlocked = disableBack;
            }

            @Override
            public void onEnableChanged(boolean backToFirstPage) {
            }

            @Override
            public void onStateChanged(boolean b) {

            }
        });
    }


    public void setTitleLayoutVisible(boolean isShow) {
        if (ObjectUtils.isNull(titleLayout)) {
            return;
        }
        titleLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * Does nothing unless showTitle is true; then it shows the bar and uses the given text as the
     * title.
     */
    public void showOperateUrl(String url) {
        if (ObjectUtils.isNull(titleLayout)) {
            return;
        }

        if (showTitle) {
            setTitleLayoutVisible(true);
            setTitleText(url);
        }
    }

    @Override
    public void onBackPressed() {
        finishOrBack();
    }

    /**
     * When the view has history, a press more than 2000 ms after the recorded one only records the
     * time, while a press within 2000 ms calls the base finish. For example, presses at 10000 and
     * 11500 ms are 1500 ms apart, so the second one reaches it. Separately, when interceptBack
     * reports that the presenter did not consume the press, the base finish is also called. With
     * no history or no view, the base finish runs directly.
     */
    @Override
    public void finishOrBack() {
        if (backBlocked) {
            return;
        }

        if (!ObjectUtils.isNull(jsWebView)) {
            if (jsWebView.canGoBack()) {

                // Math.abs measures the gap in either direction, so a recorded time ahead of the
                // current clock is compared by its distance.
                if (Math.abs(System.currentTimeMillis() - lastBackTime) > 2000) {
                    lastBackTime = System.currentTimeMillis();
                } else {
                    super.finishOrBack();
                }

                if (!jsWebView.interceptBack()) {
                    super.finishOrBack();
                }
            } else {
                super.finishOrBack();
            }

        } else {
            super.finishOrBack();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放WebView
        if (!ObjectUtils.isNull(jsWebView)) {
            // Unregisters the network listener, releases the presenter and destroys the web view,
            // after the activity's own teardown has run.
            jsWebView.release();
            jsWebView.release();
        }
    }

    @Override
    protected void onResume() {
        if (!ObjectUtils.isNull(jsWebView)) {
            // Notifies the page before the base resume runs; the view itself skips the first
            // appearance after setup.
            jsWebView.onViewAppear();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (!ObjectUtils.isNull(jsWebView)) {
            // viewDidDisAppear is sent on every pause, before the base pause runs.
            jsWebView.onViewDisappear();
        }
        super.onPause();
    }

    @Override
    protected String getUrl() {
        return url;
    }

    /**
     * Tells the page that a refresh finished only when it succeeded; a failed refresh sends
     * nothing.
     */
    private void notifyRefreshOver(boolean refreshSuccess) {
        if (!ObjectUtils.isNull(jsWebView)) {
            if (refreshSuccess) {//刷新成功
                jsWebView.loadJavascript("javascript:webRefreshOver()");
            }
        }
    }
}
