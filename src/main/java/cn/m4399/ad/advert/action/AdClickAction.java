package cn.m4399.ad.advert.action;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import cn.m4399.ad.advert.material.VideoMaterial;
import cn.m4399.ad.advert.tracking.TrackingCallback;
import cn.m4399.ad.advert.tracking.UrlNotifier;
import cn.m4399.ad.support.Result;

/**
 * What a click on an ad does: download its app, launch the installed app or open a mini game.
 */
public class AdClickAction {

    public static void perform(Activity activity, VideoMaterial ad) {
        UrlNotifier.notifyAll(ad.tracking("click"));
        Result<Void> result = Result.OK;
        if ("launch".equals(ad.actionType)) {
            result = new AppLauncher().launchApp(activity, ad.packageName);
        } else if ("minigame".equals(ad.actionType)) {
            result = new AppLauncher().launchMiniGame(activity, ad.gameId);
        } else {
            Bundle args = new Bundle();
            args.putString("KEY_BUNDLE_NORMAL_URL", ad.actionUrl);
            args.putString("appName", ad.appName);
            args.putString("packageName", ad.packageName);
            new DownloadHandler().startDownload(activity, args, new TrackingCallback(ad));
        }
        if (!result.isSuccess()) {
            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
