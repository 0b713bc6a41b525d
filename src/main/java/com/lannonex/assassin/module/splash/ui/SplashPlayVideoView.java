package com.lannonex.assassin.module.splash.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.lannonex.assassin.module.cg.view.PlayVideoView;

/**
 * The bundled CG video: the same player as PlayVideoView, playing one raw resource.
 */
public class SplashPlayVideoView extends PlayVideoView {
    private int resId;

    public SplashPlayVideoView(Context context) {
        super(context);
    }

    public void setVideoResource(int resId) {
        this.resId = resId;
    }

    public void startPlay() {
        if (resId != 0) {
            setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            playRawResource(resId);
        }
    }

    public void stopPlay() {
        release();
    }
}
