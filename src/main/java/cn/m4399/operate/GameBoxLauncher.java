package cn.m4399.operate;

import android.app.Activity;
import android.content.Intent;

/**
 * Pages of the game box app.
 */
public class GameBoxLauncher {
    static final String ACTION_FORUM = "com.m4399.gamecenter.action.FORUMS_DETAILS";

    public static void openForum(Activity activity) {
        Intent intent = new Intent(ACTION_FORUM).setPackage(AppUtils.GAME_BOX)
                .putExtra("forum_id", OperateSdk.getInstance().getGameConfig().forumId);
        GameCenter.startIntent(activity, intent);
    }

    /**
     * Opens a numbered page of the router (3 is the account centre).
     */
    public static void openPage(Activity activity, int page) {
        Intent intent = router().putExtra("page", page)
                .putExtra("game_id", OperateSdk.getInstance().getGameConfig().gameId);
        GameCenter.startIntent(activity, intent);
    }

    /**
     * Opens the router's recharge page for the amount, on the game's forum.
     */
    public static void openWithExtra(Activity activity, int amount, int forumId, String key) {
        Intent intent = router().putExtra(key, "recharge")
                .putExtra("amount", amount)
                .putExtra("forum_id", forumId);
        GameCenter.startIntent(activity, intent);
    }

    private static Intent router() {
        return new Intent(GameBoxRouter.ACTION_ROUTER).setPackage(AppUtils.GAME_BOX);
    }
}
