package com.lannonex.assassin.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog with a message and OK / cancel; the tag is handed back to the callback.
 */
public class Dialogs {

    public static AlertDialog create(Context context, String message, final String tag, final DialogCallback callback) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onPositive(tag);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            callback.onNegative(tag);
                        }
                    }
                })
                .create();
    }

    public interface DialogCallback {
        void onNegative(String tag);

        void onPositive(String tag);
    }
}
