/*
 * Builds a dialog whose content is the inflated game-reload layout, with a single debounced button
 * that forwards its click to a listener set by the caller. Every constructor passes its arguments
 * to the base dialog and then runs the same setup, so `setListener` can be called at any time
 * after construction.
 */
package com.lannonex.assassin.module.web.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.lannonex.assassin.R;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.common.dialog.TheDialog;

public class GameReloadDialog extends TheDialog {

    /**
     * Read when the button is clicked, not at setup, so a listener set or replaced after
     * construction still takes effect; when it is null, clicks do nothing.
     */
    private View.OnClickListener listener;

    public GameReloadDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public GameReloadDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public GameReloadDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Window setup runs before the content view is set, and touches outside the dialog do not
     * dismiss it.
     */
    private void initView() {
        initWindow();

        setWindowMode(0);
        setCanceledOnTouchOutside(false);

        View view =  View.inflate(getContext(), R.layout.dialog_game_reload, null);
        // The debounced wrapper absorbs rapid repeat taps, so the caller's listener does not fire
        // once per tap.
        view.findViewById(R.id.ivGameReloadAgainConnect).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View _v) {
                if (GameReloadDialog.this.listener != null) {
                    GameReloadDialog.this.listener.onClick(_v);
                }
            }
        });
        setContentView(view);
    }
}
