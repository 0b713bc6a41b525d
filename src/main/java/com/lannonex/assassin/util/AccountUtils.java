package com.lannonex.assassin.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.home.ui.BuyVIPNewActivity;
import com.lannonex.assassin.module.login.ui.BindPhoneActivity;
import com.lannonex.assassin.module.login.ui.LoginActivity;
import com.lannonex.assassin.module.login.ui.PhoneLoginActivity;
import com.lannonex.assassin.module.web.ui.WebNewsSimpleActivity;

/**
 * Opens the app's pages: login, phone login, VIP, web pages, and outside links.
 */
public class AccountUtils {

    private static void start(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openVip(Context context) {
        start(context, new Intent(context, BuyVIPNewActivity.class));
    }

    public static void openLogin(Context context, String key) {
        start(context, new Intent(context, LoginActivity.class).putExtra(LoginActivity.EXTRA_TAG, key));
    }

    /** The account has no phone bound: the bind page, reporting to the listener under key. */
    public static void openBindPhone(Context context, String key) {
        start(context, new Intent(context, BindPhoneActivity.class).putExtra(BindPhoneActivity.EXTRA_TAG, key));
    }

    public static void openLoginPage(Context context) {
        openLogin(context, null);
    }

    public static void openLoginWeb(Context context, String key) {
        openLogin(context, key);
    }

    public static void showLogin(Context context, String key) {
        openLogin(context, key);
    }

    /** One-click login failed: the phone + SMS page instead. */
    public static void handleOneClickFailure(Context context) {
        start(context, new Intent(context, PhoneLoginActivity.class));
    }

    public static void exitLogin(Activity activity) {
        UserManager.getInstance().logout();
        if (activity != null) {
            activity.finish();
        }
    }

    public static void openUrl(Context context, String url) {
        openPage(context, "", url, true, false, false);
    }

    public static void openPage(Context context, String title, String url, boolean showTitleLayout,
                                boolean needOpenNewPage, boolean fitsSystemWindows) {
        if (url == null || url.length() == 0) {
            return;
        }
        start(context, new Intent(context, WebNewsSimpleActivity.class)
                .putExtra(WebNewsSimpleActivity.EXTRA_TITLE, title)
                .putExtra(WebNewsSimpleActivity.EXTRA_URL, url)
                .putExtra(WebNewsSimpleActivity.EXTRA_SHOW_TITLE_LAYOUT, showTitleLayout)
                .putExtra(WebNewsSimpleActivity.EXTRA_NEED_OPEN_NEW_PAGE, needOpenNewPage)
                .putExtra(WebNewsSimpleActivity.EXTRA_IS_FITS_SYSTEM_WINDOWS, fitsSystemWindows));
    }

    /** A link in a scheme other than http(s) or file goes to the app that handles it. */
    public static void handleScheme(Context context, String url) {
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (context != null && intent.resolveActivity(context.getPackageManager()) != null) {
            start(context, intent);
        }
    }

    /** A page's JS event that names a link: opened as a page. */
    public static void handleJsCall(Context context, String jsonCallback, boolean isSync) {
        if (jsonCallback != null && (jsonCallback.startsWith("http://") || jsonCallback.startsWith("https://"))) {
            openUrl(context, jsonCallback);
        }
    }
}
