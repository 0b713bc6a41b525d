/*
 * Chainable settings for the one-key login page: app name, logo, orientation, dialog size, offset,
 * up to three extra clickable views, and layouts for the auth screen, privacy dialog and privacy
 * web view. Each setter returns this so calls can chain, and getters return the stored values as
 * they are. Unset fields stay 0 or null, except the four resources that the constructor fills with
 * default ids.
 */
package cn.m4399.operate.account.onekey.api;

import android.view.View;

import cn.m4399.operate.Logger;
import cn.m4399.operate.ResUtils;

public class AuthPageConfig {
    private int appNameRes;
    private String logo;
    private int orientation;

    private int offsetY;
    private int offsetX;

    private int dialogWidth;
    private int dialogHeight;

    private ExtendedView[] extendedViews;

    private int authActivityRes;
    private int privacyDialogRes;
    private int privacyWebViewRes;

    public AuthPageConfig() {
        // Defaults are resolved by name through ResUtils. Callers can override each one with a
        // setter, except the privacy web view layout, which has no setter.
        this.appNameRes = ResUtils.string("ct_account_default_app_name");
        this.authActivityRes = ResUtils.layout("ct_account_auth_activity");
        this.privacyDialogRes = ResUtils.layout("ct_account_privacy_dialog");
        this.privacyWebViewRes = ResUtils.layout("ct_account_privacy_webview_activity");
    }

    public int getAppNameRes() {
        return appNameRes;
    }

    public AuthPageConfig setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    /**
     * Width and height are stored as given; no unit conversion or range check happens here.
     */
    public AuthPageConfig setDialogSize(int width, int height) {
        dialogWidth = width;
        dialogHeight = height;
        return this;
    }

    public AuthPageConfig setExtendedViews(ExtendedView... views) {
        // Passing more than three views only logs an error; the whole array, or null, is still
        // stored.
        if (views != null && views.length > 3) {
            Logger.e("Only 3 extended view supported, ignore the excess");
        }
        this.extendedViews = views;
        return this;
    }

    public AuthPageConfig setAppNameRes(int appNameRes) {
        this.appNameRes = appNameRes;
        return this;
    }

    public AuthPageConfig setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public AuthPageConfig setAuthActivityRes(int authActivityRes) {
        this.authActivityRes = authActivityRes;
        return this;
    }

    /**
     * Sets the horizontal and vertical offset.
     *
     * @param x : horizontal-offset
     * @param y : vertical-offset
     */
    public AuthPageConfig setMargin(int x, int y) {
        // Writes the same two fields as setOffset, so whichever of the two is called last wins.
        offsetX = x;
        offsetY = y;
        return this;
    }
    /**
     * Sets the layout of the privacy dialog.
     */
    public AuthPageConfig setPrivacyDialogRes(int privacyDialogRes) {
        this.privacyDialogRes = privacyDialogRes;
        return this;
    }

    public int getDialogWidth() {
        return dialogWidth;
    }

    public int getDialogHeight() {
        return dialogHeight;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getPrivacyWebViewRes() {
        return privacyWebViewRes;
    }

    public ExtendedView[] getExtendedViews() {
        return extendedViews;
    }

    public AuthPageConfig setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getAuthActivityRes() {
        return authActivityRes;
    }

    public int getPrivacyDialogRes() {
        return privacyDialogRes;
    }

    public int getOffsetX() {
        return offsetX;
    }

    /**
     * Pairs a view id with the click listener to attach to that view; both fields are final.
     */
    public static final class ExtendedView {
        public final int viewId;
        public final View.OnClickListener listener;

        public ExtendedView(int viewId, View.OnClickListener listener) {
            this.viewId = viewId;
            this.listener = listener;
        }
    }
}
