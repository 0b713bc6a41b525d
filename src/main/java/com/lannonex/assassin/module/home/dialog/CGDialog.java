/*
 * Plays a bundled video in a full-screen dialog that closes when playback ends or when the skip
 * button is tapped. initView must run first to create the video view. playVideo then installs a
 * completion handler, starts playback and shows the dialog. The time the window attaches is
 * stored, and the elapsed milliseconds are reported with each skip or completion event. Every
 * close goes through the overridden dismiss, which notifies the close callback, and detaching from
 * the window stops playback and clears the completion handler.
 */
package com.lannonex.assassin.module.home.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lannonex.assassin.R;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.common.dialog.TheDialog;
import com.lannonex.assassin.util.WindowUtils;
import com.lannonex.assassin.manager.activity.ActivityLogger2;
import com.lannonex.assassin.module.splash.ui.SplashPlayVideoView;
import com.lannonex.assassin.module.web.callback.CloseCallback;

public class CGDialog extends TheDialog {

    private SplashPlayVideoView videoView;
    private ImageView ignoreVideoButton;
    /**
     * Set in onAttachedToWindow. Reports send the current time minus this value, so a skip 3500 ms
     * after attach sends "3500".
     */
    private long showTimeMillis;

    /**
     * Called with an empty string each time dismiss runs.
     */
    private CloseCallback closeListener;

    public CGDialog(@NonNull Context context) {
        super(context);
    }

    public CGDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public CGDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Must be called before playVideo, because playVideo returns without showing anything while
     * videoView is still null.
     */
    public void initView() {

        setAnimationStyle(R.style.CGDialogAnimation);
        matchHeight().matchWidth();

        View contentView = getLayoutInflater().inflate(R.layout.dialog_play_cg, null);
        FrameLayout frameLayout = (FrameLayout) contentView.findViewById(R.id.flCgContent);

        // 全屏显示
        contentView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each tap on the content puts the window back into full-screen mode.
                WindowUtils.setFullScreen(getWindow(), true);
            }
        });

        videoView = new SplashPlayVideoView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Index 0 makes the video the first child, so later children of the frame are drawn over
        // it.
        frameLayout.addView(videoView, 0, layoutParams);
        videoView.setVideoResource(R.raw.cg);

        // 忽略播放
        ignoreVideoButton = (ImageView) contentView.findViewById(R.id.ivIgnoreVideo);
        ignoreVideoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                ActivityLogger2.reportActivityWithSub("ckcs_900002", "" + (System.currentTimeMillis() - showTimeMillis), "click");
                if (!isShowing()) return;

                // Stopping clears the completion handler first, so a skipped video neither runs
                // the caller's listener nor sends the completion report.
                stopVideo();
                dismiss();
            }
        });

        setContentView(contentView);
        WindowUtils.setFullScreen(getWindow(), true);
    }

    public void setCloseListener(CloseCallback callback) {
        this.closeListener = callback;
    }

    /**
     * The given listener may be null. When it is set, it runs before the completion report and the
     * dismissal.
     */
    public void playVideo(final MediaPlayer.OnCompletionListener listener) {
        if (videoView == null) return;

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) listener.onCompletion(mp);

                ActivityLogger2.reportActivityWithSub("ckcs_900003", "" + (System.currentTimeMillis() - showTimeMillis), "show");
                dismiss();
            }
        });
        // Playback starts before show(), and onAttachedToWindow records the start time once the
        // window attaches.
        videoView.startPlay();
        show();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showTimeMillis = System.currentTimeMillis();

        ActivityLogger2.reportActivityWithSub("ckcs_900001", "", "show");
        ActivityLogger2.reportActivityWithSub("ckcs_900002", "", "show");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching happens on every way of closing, so playback always stops here, even without a
        // direct stopVideo call.
        stopVideo();
    }

    private void stopVideo() {
        if (videoView != null) {
            // The handler is cleared before stopping, so any completion the view reports
            // afterwards no longer triggers the report and dismiss.
            videoView.setOnCompletionListener(null);
            videoView.stopPlay();
        }
    }

    /**
     * Left empty so the back key does nothing. Only the skip button or the end of playback closes
     * the dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void dismiss() {
        // The callback runs after the window is dismissed, on every call, whether from skip,
        // completion or elsewhere.
        super.dismiss();
        if (closeListener != null) {
            closeListener.onClose("");
        }
    }
}
