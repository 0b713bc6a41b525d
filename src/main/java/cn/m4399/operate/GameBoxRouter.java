package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public class GameBoxRouter {
    static final String ACTION_ROUTER = "com.m4399.gamecenter.action.ROUTER";

    /**
     * Opens the game box's home through its router action.
     */
    public static void open(Activity activity, String packageName) {
        Intent intent = new Intent(ACTION_ROUTER).setPackage(packageName)
                .putExtra("gamekey", OperateCenter.getInstance().getConfig().getGameKey());
        GameCenter.startIntent(activity, intent);
    }

    public static ApplicationInfo applicationInfo() {
        return AppContext.getContext().getApplicationInfo();
    }

    /**
     * Hands the apk to the package installer; false when no installer could be started.
     */
    public static boolean installApk(File apk) {
        Context context = AppContext.getContext();
        try {
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".operate.fileprovider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error("install failed: %s", e);
            return false;
        }
    }
}
