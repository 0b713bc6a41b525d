/*
 * Shows a video in a dialog that can be loaded before it appears, and only shows it once playback
 * is prepared. setupViews builds the view and must run first. Until then the play methods, showNow
 * and pauseVideo do nothing. A caller loads a source with playPath, playAsset or playResource,
 * then calls showWhenReady. If preparation has already finished, the video starts and the dialog
 * shows at once; otherwise showPending makes the prepared callback do it. Video completion, the
 * skip image or any other dismiss resets both flags and calls the close listener, and detaching
 * from the window releases the player and ends the page log.
 */
package com.lannonex.assassin.module.cg.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lannonex.assassin.R;
import com.lannonex.assassin.listener.DebouncedClickListener;
import com.lannonex.assassin.common.dialog.TheDialog;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.WindowUtils;
import com.lannonex.assassin.module.cg.view.PlayVideoView;
import com.lannonex.assassin.module.web.callback.CloseCallback;
import com.xm.xmlog.XMLogAgent;

public class PlayCGDialog extends TheDialog {

    private ImageView ignoreView;

    private PlayVideoView videoView;

    private CloseCallback closeListener;

    /**
     * Caller listeners for buffering and preparation are called from the dialog's own listeners on
     * the video view, after the dialog's own handling, and they may be null.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingListener;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnPreparedListener preparedListener;

    // Set when show was requested before the video finished preparing
    private volatile boolean showPending;

    /**
     * True from the player's prepared callback until the next load, completion or dismiss; each
     * play method clears it so a new source has to prepare again.
     */
    private boolean prepared;

    public boolean isPrepared() {
        return prepared;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public PlayCGDialog(@NonNull Context context) {
        super(context);
    }

    public PlayCGDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public PlayCGDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Must be called once before any play or show call, because it creates the video view that the
     * other methods check for null.
     */
    public void setupViews() {
        setAnimationStyle(R.style.CGDialogAnimation);
        getDialogConfigurator().apply();

        View view = getLayoutInflater().inflate(R.layout.dialog_play_cg, null);

        FrameLayout flCgContent = (FrameLayout) view.findViewById(R.id.flCgContent);
        // A debounced tap anywhere on the layout repeats the same window flag call made at the end
        // of setupViews.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                WindowUtils.setWindowFlag(getWindow(), true);
            }
        });
        videoView = new PlayVideoView(getContext());
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Marks the source ready, then starts and shows the dialog if showWhenReady was
                // called earlier, and only after that tells the caller's listener.
                prepared = true;
                if (showPending) {
                    showNow();
                }
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the end of the video closes the dialog; dismiss clears these flags
                // again and calls the close listener.
                prepared = false;
                showPending = false;
                dismiss();
            }
        });
        videoView.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (bufferingListener != null) {
                    bufferingListener.onBufferingUpdate(mp, percent);
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Index 0 places the video beneath the frame's other children, so views declared in the
        // layout, such as the skip image, are drawn above it.
        flCgContent.addView(videoView, 0, lp);

        ignoreView = (ImageView) view.findViewById(R.id.ivIgnoreVideo);
        ignoreView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Taps arriving after the dialog is gone are ignored, so this handler does not run
                // dismiss and the close listener a second time.
                if (!isShowing()) {
                    return;
                }
                // The player is released before dismissing; detaching from the window then calls
                // pauseVideo again.
                pauseVideo();
                dismiss();
            }
        });

        setContentView(view);
        WindowUtils.setWindowFlag(getWindow(), true);
    }

    public void playPath(String path) {
        if (videoView != null) {
            // Clearing the ready state makes showWhenReady wait for this new source's prepared
            // callback.
            prepared = false;
            videoView.playFromPath(path);
        }
    }

    public void playAsset(AssetFileDescriptor descriptor) {
        if (videoView != null) {
            prepared = false;
            videoView.playFromAsset(descriptor);
        }
    }

    public void playResource(int resId) {
        if (videoView != null) {
            prepared = false;
            videoView.playRawResource(resId);
        }
    }

    public void setCloseListener(CloseCallback listener) {
        this.closeListener = listener;
    }

    /**
     * A preload plays the video muted; this gives it full volume again before it is shown.
     */
    public void restoreVolume() {
        if (videoView != null) {
            videoView.setVolume(1, 1);
        }
    }

    /**
     * Example: called right after playPath, prepared is false, so showPending is set and the
     * prepared callback later calls showNow; called after preparation, it shows at once.
     */
    public void showWhenReady() {
        if (isPrepared()) {
            showNow();
        } else {
            showPending = true;
        }
    }

    /**
     * Starts playback and shows the dialog without checking prepared.
     */
    public void showNow() {
        if (videoView == null) {
            return;
        }
        videoView.start();
        Log.i("=====", "=====showshowshow");
        show();
    }

    /**
     * The back key does not close this dialog.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Name for the page start and end events logged while the dialog is attached; a null or empty
     * name skips that logging.
     */
    private String pageName;

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    private long attachTime;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachTime = System.currentTimeMillis();

        if (!CommonUtils.isEmptyOrNullString(pageName)) {
            XMLogAgent.onPageStart(pageName);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The player is released before the window detaches, whatever closed the dialog, so
        // playback does not go on after it is gone.
        pauseVideo();
        super.onDetachedFromWindow();

        if (!CommonUtils.isEmptyOrNullString(pageName)) {
            XMLogAgent.onPageEnd(pageName);
        }
    }

    public void pauseVideo() {
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears both flags after dismissing so a later prepared callback cannot reopen the dialog
        // unless showWhenReady is called again; the close listener always receives an empty
        // string.
        prepared = false;
        showPending = false;
        if (closeListener != null) {
            closeListener.onClose("");
        }
    }
}
