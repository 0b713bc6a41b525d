package com.fenvenex.xm.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.dispatch.XMSdkManager;

/**
 * Small helpers of the XM views: installed-app check, the ad label image and corner radii.
 */
public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Shows the ad label image from its URL, or hides the view when there is none.
     */
    public static void loadLabel(ImageView view, String labelUrl) {
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(labelUrl)) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        XMSdkManager.getInstance().loadImage3(view.getContext(), view, labelUrl);
    }

    public static void setLabel(ImageView view, String labelUrl) {
        loadLabel(view, labelUrl);
    }

    /**
     * A radius in dp as pixels of the SDK's context.
     */
    public static int getCornerRadius(int dp) {
        return HostDelegate.getInstance().dpToPx(XMSdkManager.getInstance().getContext(), dp);
    }

    public static int getRoundRadius(int dp) {
        return getCornerRadius(dp);
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
