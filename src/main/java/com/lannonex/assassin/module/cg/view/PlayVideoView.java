/*
 * Plays a video from a file path, an asset descriptor or a raw resource onto this TextureView and
 * sizes the view to the video's aspect ratio. Each play call creates a player whose listeners
 * forward to the prepared, completion and buffering fields. The player is prepared inside an
 * AsyncRunner task and only after that bound to the texture's surface through
 * attachSurfaceListener and setMedia. Once the player reports a nonzero video size, videoWidth and
 * videoHeight are stored and a relayout lets onMeasure fit the view. start posts playback onto the
 * view's queue, and release, also run on detach, clears the listeners and drops the player so
 * later calls do nothing.
 */
package com.lannonex.assassin.module.cg.view;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RawRes;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.lannonex.assassin.common.async.AbstractAsyncCallback;
import com.lannonex.assassin.common.async.AsyncRunner;
import com.lannonex.assassin.common.async.ResultListener2;

import java.io.IOException;

public class PlayVideoView extends TextureView {

    /**
     * Current player, set by each play call and nulled by release, so every use checks it for null
     * first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The listener fields are read when each callback fires, not when the player is created, so
     * they can be set before or after a play call.
     */
    private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;

    /**
     * Native video size in pixels from the last size change; both stay 0 until then, which makes
     * onMeasure fall back to default sizing.
     */
    private int videoWidth, videoHeight;

    public PlayVideoView(Context context) {
        super(context);
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PlayVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize keeps the spec size unless the mode is UNSPECIFIED, where it uses the
        // video size, which is 0 before a size is known.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            width = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            // Both sides fixed: shrink one side to keep the video ratio. Example: a 1080x1920 spec
            // for a 1920x1080 video gives 1920*1920 > 1080*1080, so height becomes 1080*1080/1920
            // = 607 and the frame is letterboxed.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                if (videoWidth * height < width * videoHeight) {
                    width = height * videoWidth / videoHeight;
                } else if (videoWidth * height > width * videoHeight) {
                    height = width * videoHeight / videoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // Width fixed: height follows the ratio unless an AT_MOST limit would be exceeded,
                // in which case the limit is kept and the ratio is not preserved.
                int scaledHeight = width * videoHeight / videoWidth;
                if (heightSpecMode != MeasureSpec.AT_MOST || scaledHeight <= height) {
                    height = scaledHeight;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                int scaledWidth = height * videoWidth / videoHeight;
                if (widthSpecMode != MeasureSpec.AT_MOST || scaledWidth <= width) {
                    width = scaledWidth;
                }
            } else {
                // Neither side fixed: start from the native size and scale down from whichever
                // side overflows an AT_MOST limit; if both overflow, the width pass wins and
                // recomputes height from the width limit.
                int scaledWidth = videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && videoHeight > height) {
                    scaledWidth = height * videoWidth / videoHeight;
                } else {
                    height = videoHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && scaledWidth > width) {
                    height = width * videoHeight / videoWidth;
                } else {
                    width = scaledWidth;
                }
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        this.bufferingUpdateListener = listener;
    }

    /**
     * Makes a new player with music-stream audio, plus default AudioAttributes on Lollipop and
     * later, wired to the forwarding listeners.
     */
    private MediaPlayer createPlayer() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder().build());
        }
        setMediaListener(mediaPlayer);
        return mediaPlayer;
    }

    private void setMediaListener(MediaPlayer mp) {
        if (mp == null) {
            return;
        }
        // Each wrapper looks its field up at callback time, so release can cut off callbacks from
        // a player that is still preparing by nulling the fields.
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });

        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (bufferingUpdateListener != null) {
                    bufferingUpdateListener.onBufferingUpdate(mp, percent);
                }
            }
        });

        // Returning true marks every error as handled, so MediaPlayer does not go on to call the
        // completion listener after an error.
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });
    }

    /**
     * prepare() blocks until the source is ready. The surface is hooked up only after a successful
     * prepare. The player is made here, on the thread that releases it, so a release while it
     * prepares finds it.
     */
    public void playFromPath(final String path) {
        final MediaPlayer player = mediaPlayer = createPlayer();
        AsyncRunner.execute2(new AbstractAsyncCallback<Object>() {
            @Override
            public void call(ResultListener2<Object> resultListener) {
                try {
                    player.setDataSource(path);
                    player.prepare();
                    // The result value is not used by onSuccess; only reaching the success path
                    // matters.
                    resultListener.onSuccess("");
                } catch (IOException e) {
                    e.printStackTrace();
                    resultListener.onError(e, "");
                }
            }

            @Override
            public void onSuccess(Object o) {
                attachSurfaceListener();
            }
        });
    }

    public void playFromAsset(final AssetFileDescriptor fd) {
        final MediaPlayer player = mediaPlayer = createPlayer();
        AsyncRunner.execute2(new AbstractAsyncCallback<Object>() {
            @Override
            public void call(ResultListener2<Object> resultListener) {
                try {
                    // A negative declared length means the descriptor covers the whole file, so
                    // the plain descriptor is used; otherwise only the slice from the start offset
                    // is read, as for assets stored inside the APK.
                    if (fd.getDeclaredLength() < 0) {
                        player.setDataSource(fd.getFileDescriptor());
                    } else {
                        player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getDeclaredLength());
                    }
                    player.prepare();
                    resultListener.onSuccess("");
                } catch (IOException e) {
                    e.printStackTrace();
                    resultListener.onError(e, "");
                }
            }

            @Override
            public void onSuccess(Object o) {
                attachSurfaceListener();
            }
        });
    }

    public void playRawResource(final @RawRes int resId) {
        final MediaPlayer player = mediaPlayer = createPlayer();
        AsyncRunner.execute2(new AbstractAsyncCallback<Object>() {
            @Override
            public void call(ResultListener2<Object> resultListener) {
                try {
                    // Raw resources are addressed by an android.resource URI built from the
                    // package name and the numeric resource id, resolved through the view's
                    // context.
                    player.setDataSource(getContext(), Uri.parse("android.resource://" + getContext().getPackageName() + "/" + resId));
                    player.prepare();
                    resultListener.onSuccess("");
                } catch (IOException e) {
                    e.printStackTrace();
                    resultListener.onError(e, "");
                }
            }

            @Override
            public void onSuccess(Object o) {
                attachSurfaceListener();
            }
        });
    }

    /**
     * Does nothing once the player is released. The player is bound to a surface once the texture
     * is available: at once if it already is, else when it reports itself available.
     */
    private void attachSurfaceListener() {
        if (mediaPlayer == null) {
            return;
        }
        try {
            // Replacing the listener means that a texture created again later rebinds the current
            // player through setMedia.
            setSurfaceTextureListener(new SurfaceTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                    setMedia(surfaceTexture);
                }

                @Override
                public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

                }

                @Override
                public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                    // Returning false tells TextureView not to release the SurfaceTexture itself
                    // when it is destroyed.
                    return false;
                }

                @Override
                public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

                }
            });
            // onSurfaceTextureAvailable does not fire again for a texture that already exists, so
            // the player has to be bound directly.
            if (isAvailable()) {
                setMedia(getSurfaceTexture());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setMedia(final SurfaceTexture texture) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(new Surface(texture));
                // The size listener is set only after the surface is bound, so size changes
                // reported before that leave videoWidth and videoHeight at 0.
                MediaPlayer.OnVideoSizeChangedListener sizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        videoWidth = mp.getVideoWidth();
                        videoHeight = mp.getVideoHeight();
                        // A zero size is still stored, which onMeasure treats as unknown, but no
                        // rebind or relayout happens for it.
                        if (videoWidth == 0 || videoHeight == 0) {
                            return;
                        }

                        // The surface is set again and layout is requested so onMeasure recomputes
                        // the view size from the new ratio.
                        mediaPlayer.setSurface(new Surface(texture));
                        requestLayout();
                    }
                };
                mediaPlayer.setOnVideoSizeChangedListener(sizeChangedListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ints are widened to float, and MediaPlayer takes scalars from 0.0 to 1.0, so 0 mutes a
     * channel and 1 plays it at full volume.
     */
    public void setVolume(int left, int right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public void start() {
        // Posted to the view's message queue, so playback starts on the UI thread after pending
        // work; the null check runs at that time, so a release in between turns it into a no-op.
        post(new Runnable() {
            @Override
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
            }
        });
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        this.completionListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching from the window releases the player, so a view that is added again needs a new
        // play call.
        release();
    }

    public void release() {
        // The listeners are cleared before the player is released so the forwarding wrappers stop
        // passing callbacks on.
        setOnBufferingUpdateListener(null);
        setOnPreparedListener(null);
        setOnCompletionListener(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // With the field null, attachSurfaceListener, setMedia, setVolume and start all skip
            // their work afterwards.
            mediaPlayer = null;
        }
    }
}
