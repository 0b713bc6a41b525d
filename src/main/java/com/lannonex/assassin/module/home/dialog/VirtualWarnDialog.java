/*
 * Checks asynchronously whether the app counts as a launcher app, and if not shows a warning
 * dialog whose button opens a help page. checkVirtualInstall skips the check once a positive
 * result has been cached. Every constructor builds the view, and the dialog cannot be closed with
 * back or by tapping outside.
 */
package com.lannonex.assassin.module.home.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lannonex.assassin.R;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.common.async.AbstractAsyncCallback;
import com.lannonex.assassin.common.async.AsyncRunner;
import com.lannonex.assassin.common.async.ResultListener2;
import com.lannonex.assassin.common.dialog.TheDialog;
import com.lannonex.assassin.util.AccountUtils;
import com.lannonex.assassin.util.KeyValueCache;
import com.lannonex.assassin.util.CommonUtils;

public class VirtualWarnDialog extends TheDialog {

    public static final String helpUrl = "https://game.example/?q=ckcs233";

    /**
     * Set just before the warning is created. Nothing here resets it.
     */
    public static boolean warnShown;

    public static void checkVirtualInstall(final Activity activity){
        // Only a cached true skips the check. A cached false falls through, so a first result of
        // false shows the dialog, and the next call checks and can warn again.
        if (KeyValueCache.get("KEY_NOT_VIRTUAL_INSTALL", false)) {//如果已经确认过不是虚拟安装
            return;
        }


        AsyncRunner.execute2(new AbstractAsyncCallback<Boolean>() {
            @Override
            public void call(ResultListener2<Boolean> resultListener) {
                boolean notVirtual = CommonUtils.isLauncherApp(activity);
                // The result is cached before it is delivered, whether it is true or false.
                KeyValueCache.put("KEY_NOT_VIRTUAL_INSTALL",notVirtual);
                resultListener.onSuccess(notVirtual);
            }

            @Override
            public void onSuccess(Boolean notVirtual) {
                // The dialog is created only when the check comes back false.
                if(!notVirtual){
                    warnShown = true;
                    new VirtualWarnDialog(activity).show();
                }
            }
        });
    }


    public VirtualWarnDialog(@NonNull Context context) {
        super(context);
        // The view is built here, so callers can call show() directly after constructing the
        // dialog.
        initView();
    }

    public VirtualWarnDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public VirtualWarnDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView(){
        setHorizontalPadding(0);
        setCanceledOnTouchOutside(false);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_virtual_warn, null);
        contentView.findViewById(R.id.flVirtualWarnSure).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // The dialog stays open after the page is opened.
                AccountUtils.openUrl(getContext(),helpUrl);
            }
        });
        setContentView(contentView);
    }

    /**
     * Left empty so the back key cannot close the warning, matching the disabled outside-touch
     * cancel.
     */
    @Override
    public void onBackPressed() {

    }
}
