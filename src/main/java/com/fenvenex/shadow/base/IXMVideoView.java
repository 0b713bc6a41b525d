package com.fenvenex.shadow.base;

import android.net.Uri;
import android.view.View;

/**
 * A video player view the host supplies to the XM SDK. Status: -1 error, 0 idle, 1 playing, 2 paused,
 * 4 completed.
 */
public interface IXMVideoView {
    View asView();

    int getCurrentPosition();

    int getCurrentStatus();

    int getDuration();

    boolean isPlaying();

    void pause();

    void seekTo(int positionMs);

    void setKeepScreenOn(boolean keepScreenOn);

    void setVideoURI(Uri uri);

    void setVolume(float left, float right);

    void start();

    void stopPlayback();

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    void setOnPreparedListener(OnPreparedListener listener);

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    interface OnPreparedListener {
        void onPrepared();
    }
}
