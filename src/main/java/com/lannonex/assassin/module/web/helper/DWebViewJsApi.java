package com.lannonex.assassin.module.web.helper;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.lannonex.assassin.module.cg.bean.CGConfig;
import com.lannonex.assassin.module.web.callback.CloseCallback;
import com.lannonex.assassin.util.AccountUtils;

import org.json.JSONObject;

/**
 * JsApi as registered in a web page (namespace "GameProverbJsNative").
 */
public class DWebViewJsApi extends JsApi {

    public DWebViewJsApi(Context ctx) {
        super(ctx);
    }

    /**
     * What the JS asks of its host: JsApi calls the PageCallback names, which hand on to the
     * names the hosts implement (the web presenter's onX, the game's CG methods).
     */
    public interface CallBackListener extends JsApi.PageCallback {

        default void onShowCgPage(String pageName, boolean horizontal, CloseCallback closeCallback) {
        }

        default void onCgConfig(CGConfig cgConfig, CloseCallback callback) {
        }

        default void onShowTitle(boolean enabled) {
        }

        default void onTitle(String title) {
        }

        default void onColor(String color) {
        }

        default void onColorWithOptions(String color, boolean injectMenu, boolean injectAction, JSONObject extra) {
        }

        default void onJsEvent(String h5JsName, String jsonCallback, String jsInfo, boolean isSync, String jsonData) {
        }

        default void onAction() {
        }

        default void onBack() {
        }

        default void onImages(String images, boolean available, String activeImage) {
        }

        default ViewGroup getActionBarContainer() {
            return null;
        }

        default void onFlag(boolean visible) {
        }

        default void onText(String title) {
        }

        default void onStatics(PageStatics statics) {
        }

        default void onObject(Object data) {
        }

        default void onToggle(boolean visible) {
        }

        default void onVisibility(boolean visible, String callback) {
        }

        default void onEnabled(boolean visible) {
        }

        default void playVideo(String videoPath, boolean horizontal, CloseCallback callback) {
            onShowCgPage(videoPath, horizontal, callback);
        }

        @Override
        default void goBack2() {
            onBack();
        }

        @Override
        default void handlePageStatics(PageStatics pageStatics) {
            onStatics(pageStatics);
        }

        @Override
        default void handleObject(Object obj) {
            onObject(obj);
        }

        @Override
        default void updatePageTitle2(String text) {
            onTitle(text);
        }

        @Override
        default void handleStringPair(String key, String value) {
            onJsEvent(key, value, null, false, value);
        }

        @Override
        default void openNewPage(String pageTitle, String urlStr, String pageType, boolean showTitleLayout, String showType) {
            AccountUtils.openPage(getActivity(), pageTitle, urlStr, showTitleLayout, true, false);
        }

        @Override
        default void openWebNewsPage(String url, boolean needOpenNewPage, String json) {
            AccountUtils.openPage(getActivity(), "", url, true, needOpenNewPage, false);
        }

        @Override
        default void updateStatusBarColor(String statueBarColor, boolean isFitsSystemWindows, boolean isStatusBarDarkFont, JSONObject json) {
            onColorWithOptions(statueBarColor, isFitsSystemWindows, isStatusBarDarkFont, json);
        }

        @Override
        default void updateTitleVisibility2(boolean isVisible) {
            onShowTitle(isVisible);
        }

        @Override
        default void nativeRefreshEnable2(boolean isEnable, String json) {
            onToggle(isEnable);
        }

        @Override
        default void finishPage2() {
            onAction();
        }

        @Override
        default void setTitleBarColor(String bgColor) {
            onColor(bgColor);
        }

        @Override
        default void updateLoadingPage2(boolean isShow) {
            onFlag(isShow);
        }

        @Override
        default ViewGroup getContainer() {
            return getActionBarContainer();
        }

        @Override
        default void updateH5Progress(String progress) {
            onText(progress);
        }

        @Override
        default void forceForbidBack2(boolean state) {
            onEnabled(!state);
        }

        @Override
        default FragmentActivity getActivity() {
            return null;
        }

        @Override
        default void setTabbarHidden(boolean isHidden) {
            onVisibility(!isHidden, null);
        }
    }
}
