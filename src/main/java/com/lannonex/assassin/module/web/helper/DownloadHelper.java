package com.lannonex.assassin.module.web.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Links of a page that are not pages: file downloads and other schemes go to the system; the
 * page type the JS declares.
 */
public class DownloadHelper {

    public static void startDownload(Activity activity, String url) {
        open(activity, url);
    }

    public static boolean shouldOverrideUrl(JsApi jsApi, WebView view, String url, boolean fullScreen) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return false;
        }
        open(view == null ? null : view.getContext(), url);
        return true;
    }

    /** The images a page offers to save: each url is handed to the system. */
    public static void handleImages(Context context, boolean available, String images) {
        if (!available || images == null) {
            return;
        }
        for (String url : images.split(",")) {
            if (url.trim().length() > 0) {
                open(context, url.trim());
            }
        }
    }

    /** The "pageType" of the JS's argument, "" when none. */
    public static String parsePageType(String argJson) {
        try {
            return new JSONObject(argJson).optString("pageType");
        } catch (Exception e) {
            return "";
        }
    }

    private static void open(Context context, String url) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
