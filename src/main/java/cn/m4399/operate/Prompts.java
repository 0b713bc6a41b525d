package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class Prompts {
    static final String GAME_BOX_DOWNLOAD = "https://www.example/gamebox";

    /**
     * Asks the player to get the game box; yes opens its download page.
     */
    public static void ask(final Activity activity, int messageRes) {
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameCenter.startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(GAME_BOX_DOWNLOAD)));
                    }
                })
                .show();
    }

    public static void notice(Activity activity, int messageRes) {
        DialogUtils.showMessage(activity, messageRes);
    }
}
