package cn.m4399.ad.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks the user to confirm a network-costly action.
 */
public class NetworkConfirmDialog {

    /**
     * @param texts string ids of the title, the positive and the negative action
     */
    public static void show(Activity activity, int[] texts, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(texts[0])
                .setPositiveButton(texts[1], listener)
                .setNegativeButton(texts[2], listener)
                .setCancelable(false)
                .show();
    }
}
