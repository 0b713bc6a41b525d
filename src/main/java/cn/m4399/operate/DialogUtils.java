package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogUtils {
    public static void showMessage(Activity activity, int messageRes) {
        new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
