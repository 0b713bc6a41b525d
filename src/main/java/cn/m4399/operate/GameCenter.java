package cn.m4399.operate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import cn.m4399.operate.support.app.AbsDialog;
import cn.m4399.operate.support.app.HtmlDialog;

/**
 * Targets of the quit dialog: game-box actions, or web pages when the box cannot open them.
 */
public class GameCenter {
    public static void startIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error("no activity for %s", intent);
        }
    }

    public static boolean canHandle(String action) {
        return AppUtils.isIntentAvailable(action, AppUtils.GAME_BOX);
    }

    public static void openForum(Activity activity) {
        GameBoxLauncher.openForum(activity);
    }

    public static void openWebPage(Activity activity, String url, int titleRes) {
        new HtmlDialog(activity, url, titleRes, new AbsDialog.Options()
                .theme(android.R.style.Theme_Light_NoTitleBar_Fullscreen)
                .layout(ResUtils.layout("m4399_ope_support_fragment_html"))
                .width(-1)
                .cancelable(true)).show();
    }

    public static void openStrategy(Activity activity, int tab) {
        Intent intent = new Intent(OperateSdk.getInstance().links().strategyEntry).setPackage(AppUtils.GAME_BOX)
                .putExtra("tab", tab);
        startIntent(activity, intent);
    }

    public static void openAction(Activity activity, String action) {
        Intent intent = new Intent(action).setPackage(AppUtils.GAME_BOX)
                .putExtra("game_id", OperateSdk.getInstance().getGameConfig().gameId);
        startIntent(activity, intent);
    }
}
