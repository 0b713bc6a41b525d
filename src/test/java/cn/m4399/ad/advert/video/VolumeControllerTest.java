package cn.m4399.ad.advert.video;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.m4399.ad.support.AppContext;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolumeControllerTest {

    @Test
    public void muteSilencesAndUnmuteRestores() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        VolumeController volume = new VolumeController();

        volume.toggleMute(true);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        volume.toggleMute(false);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
