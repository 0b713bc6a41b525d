package com.fenvenex.xm.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import com.fenvenex.shadow.base.IXMVideoView;
import com.fenvenex.shadow.base.IXMVideoViewSupplier;

/**
 * The player used when the host supplies none: android's VideoView.
 */
public class DefaultVideoViewSupplier implements IXMVideoViewSupplier {

    @Override
    public IXMVideoView get(Context context) {
        return new XMVideoView(context);
    }

    /**
     * A VideoView that keeps the player state (-1 error, 0 idle, 1 prepared, 2 paused,
     * 3 playing, 4 completed) and its MediaPlayer, for the volume.
     */
    public static class XMVideoView extends VideoView implements IXMVideoView {
        private int status;
        private MediaPlayer player;

        public XMVideoView(Context context) {
            super(context);
        }

        @Override
        public View asView() {
            return this;
        }

        @Override
        public int getCurrentStatus() {
            return status;
        }

        @Override
        public void start() {
            super.start();
            if (status != 0 && status != -1) {
                status = 3;
            }
        }

        @Override
        public void pause() {
            super.pause();
            status = 2;
        }

        @Override
        public void stopPlayback() {
            super.stopPlayback();
            status = 0;
        }

        @Override
        public void setVolume(float left, float right) {
            if (player != null) {
                try {
                    player.setVolume(left, right);
                } catch (IllegalStateException e) {
                    // the player was released
                }
            }
        }

        @Override
        public void setOnCompletionListener(final OnCompletionListener listener) {
            super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    status = 4;
                    if (listener != null) {
                        listener.onCompletion();
                    }
                }
            });
        }

        @Override
        public void setOnErrorListener(final OnErrorListener listener) {
            super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    status = -1;
                    return listener != null && listener.onError(what, extra);
                }
            });
        }

        @Override
        public void setOnInfoListener(final OnInfoListener listener) {
            super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return listener != null && listener.onInfo(what, extra);
                }
            });
        }

        @Override
        public void setOnPreparedListener(final OnPreparedListener listener) {
            super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player = mp;
                    status = 1;
                    if (listener != null) {
                        listener.onPrepared();
                    }
                }
            });
        }
    }
}
