package com.lannonex.assassin.module.web.callback;

import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.lannonex.assassin.module.web.helper.PageStatics;

import org.json.JSONObject;

/**
 * What a page asks of the screen that shows it. The web presenter sends notifyX; a screen
 * overrides onX: each notifyX hands on to its onX.
 */
public interface JsCallBack {

    default void onUrlChanged(String url) {
    }

    default FragmentActivity getActivity() {
        return null;
    }

    default void onBack() {
    }

    default void onClose() {
    }

    default void onShowChanged(boolean isShow) {
    }

    default void onTitleVisibility(boolean isShow) {
    }

    default ViewGroup createContainer() {
        return null;
    }

    default void onEnableChanged(boolean enable) {
    }

    default void onStatusBarStyle(Integer bgColor, boolean statusDarkIsTransparent, boolean hideNavigation, JSONObject jsonObject) {
    }

    default void onStatusBarColor(Integer color) {
    }

    default void onStatisticEvent(String eventName, String eventId, String jsonParams, String postParams) {
    }

    default void onOpenUrl(Object url) {
    }

    default void onPageStatics(PageStatics statistics) {
    }

    default void onTitle(String title) {
    }

    default void notifyLoading(boolean visible) {
        onTitleVisibility(visible);
    }

    default void notifyTitle(String title) {
        onTitle(title);
    }

    default void notifyColorWithOptions(Integer color, boolean injectMenu, boolean injectAction, JSONObject extraObject) {
        onStatusBarStyle(color, injectMenu, injectAction, extraObject);
    }

    default void notifyColor(Integer color) {
        onStatusBarColor(color);
    }

    default void notifyJsEvent(String scheme, String method, String data, String callback) {
        onStatisticEvent(scheme, method, data, callback);
    }

    default void notifyAction() {
        onClose();
    }

    default void notifyBack() {
        onBack();
    }

    default ViewGroup getActionBarContainer() {
        return createContainer();
    }

    default void notifyFlag(boolean visible) {
        onShowChanged(visible);
    }

    default void notifyText(String text) {
        onTitle(text);
    }

    default void notifyStatics(PageStatics statics) {
        onPageStatics(statics);
    }

    default void notifyObject(Object data) {
        onOpenUrl(data);
    }

    default void notifyToggle(boolean visible) {
        onStateChanged(visible);
    }

    default void notifyVisibility(boolean visible) {
        onTitleVisibility(visible);
    }

    default void notifyEnabled(boolean enabled) {
        onEnableChanged(enabled);
        onBackDisabled(!enabled);
    }

    default void onBackDisabled(boolean disableBack) {
    }

    default void onStateChanged(boolean enabled) {
    }
}
