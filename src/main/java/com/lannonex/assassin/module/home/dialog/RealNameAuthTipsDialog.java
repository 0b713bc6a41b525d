/*
 * Asks the user a yes/no question about real-name authentication. The close and no buttons both
 * dismiss the dialog, and yes runs the listener the caller supplies. showTips only builds and sets
 * the layout, so show() must be called afterwards.
 */
package com.lannonex.assassin.module.home.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lannonex.assassin.R;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.common.dialog.TheDialog;

public class RealNameAuthTipsDialog extends TheDialog {

    private ImageView closeButton;
    private FrameLayout noButton;
    private FrameLayout yesButton;

    public RealNameAuthTipsDialog(@NonNull Context context) {
        super(context);
    }

    public RealNameAuthTipsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public RealNameAuthTipsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    /**
     * The yes listener is attached unchanged and this dialog never dismisses on yes. The listener
     * has to close the dialog itself if it should go away, and a null listener leaves the yes
     * button without a click action.
     */
    public void showTips(DebouncedClickListener yesListener) {
        matchWidth().setHorizontalPadding(0);

        View contentView = getLayoutInflater().inflate(R.layout.dialog_real_name_auth_tips, null);

        closeButton = (ImageView) contentView.findViewById(R.id.ivRealNameAuthTipsClose);
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });

        noButton = (FrameLayout) contentView.findViewById(R.id.flRealNameAuthTipsNo);
        noButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                dismiss();
            }
        });

        yesButton = (FrameLayout) contentView.findViewById(R.id.flRealNameAuthTipsYes);
        // Replaces any click listener the yes button had, so only the caller's handler runs on it.
        yesButton.setOnClickListener(yesListener);

        setContentView(contentView);
    }


}
