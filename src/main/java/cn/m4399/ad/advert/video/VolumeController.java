/*
 * Mutes and restores the music stream volume through AudioManager and remembers the level to put
 * back. The level is captured at construction and again on each mute. Unmuting and restoreVolume
 * both write the last saved level.
 */
package cn.m4399.ad.advert.video;

import android.content.Context;
import android.media.AudioManager;

import cn.m4399.ad.support.AppContext;
import cn.m4399.ad.support.Logger;

public class VolumeController {
    final AudioManager audioManager;
    int savedVolume;

    public VolumeController() {
        audioManager = (AudioManager) AppContext.get().getSystemService(Context.AUDIO_SERVICE);
        if (null != audioManager) {
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
    }

    public void toggleMute(boolean mute) {
        Logger.debugf(">>>>>> AdMob VideoVolume toggled: %s, current: %s", mute, savedVolume);
        // Flag 0 sets the volume without showing system UI. Mute and unmute should alternate,
        // because a second mute in a row saves 0 as the level to restore.
        if (!mute) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
        } else {
            // Save it for recovering
            savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 0: mute
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    public void restoreVolume() {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
    }
}
