package com.fenvenex.xm.download;

import android.content.Context;
import android.text.TextUtils;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.util.PackageUtils;
import com.fenvenex.xm.dispatch.AdInfo;
import com.fenvenex.xm.dispatch.ShowRule;

/**
 * 点击处理器
 */
public class ClickHandler {

    /**
     * 尝试触发点击
     */
    public static void tryTriggerClick(AdInfo ad, int adType, int playedTimeInAlbum) {

        if (!ad.isValid()) {
            return;
        }

        if (ad.isClickHandled()) {
            return;
        }

        boolean isClickConfiged = ad.isClickEnabled();
        ShowRule showRule = ad.getShowRule();

        if (!isClickConfiged || showRule == null || !showRule.isShowable(adType, playedTimeInAlbum)) {
            return;
        }

        showRule.disable();

        String packageName = ad.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        Context context = HostDelegate.getInstance().getContext();
        if (PackageUtils.isInstalled(context, packageName)) {
            return;
        }

        String downloadUrl = ad.getDownloadUrl();

        AdDispatchManager manager = AdDispatchManager.getInstance();
        if (manager.isDownloading(downloadUrl)) {
            return;
        }

        manager.startDownload(context, ad);

    }
}
