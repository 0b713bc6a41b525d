package com.elvatix.adunion;

import static com.elvatix.adunion.AdUnionTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.video.VideoActivityPort;
import stubserver.StubServer;

/**
 * The AdUnion reward video (f) loaded from the 4399 ad server and played by its video activity.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RewardVideoTest {
    private StubServer server;
    private Activity host;
    private final List<String> events = new ArrayList<>();

    private final c.f listener = new c.f() {
        @Override
        public void a() {
            events.add("loaded");
        }

        @Override
        public void a(String msg) {
            events.add("error " + msg);
        }

        @Override
        public void b() {
            events.add("shown");
        }

        @Override
        public void c() {
            events.add("clicked");
        }

        @Override
        public void d() {
            events.add("closed");
        }

        @Override
        public void e() {
            events.add("rewarded");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = AdUnionTesting.startServer();
        AdUnionTesting.startAdUnion("3616");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Loads and shows the video; returns the started player activity. */
    private ActivityController<VideoActivityPort> play() {
        f ad = new f(host, "5001", listener);
        waitFor(() -> !events.isEmpty());
        assertEquals("[loaded]", events.toString());
        assertTrue(ad.b());
        ad.a();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivityPort.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(VideoActivityPort.class, started).setup();
    }

    @Test
    public void videoPlayedToTheEndEarnsTheReward() {
        ActivityController<VideoActivityPort> player = play();
        assertEquals("[loaded, shown]", events.toString());

        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        assertEquals("[loaded, shown, rewarded]", events.toString());
        player.get().findViewById(R.id.m4399ad_id_video_close).performClick();

        assertEquals("[loaded, shown, rewarded, closed]", events.toString());
        assertTrue(player.get().isFinishing());
        waitFor(() -> server.received("/m4399ad/track/complete").size() == 1);
        assertEquals(1, server.received("/m4399ad/track/show").size());
        assertEquals("u-video-1", server.received("/m4399ad/video").get(0).params.get("unitId"));
    }

    @Test
    public void playerGetsTheVideoFromItsPlayUrl() throws Exception {
        ActivityController<VideoActivityPort> player = play();
        VideoView video = player.get().findViewById(R.id.m4399ad_id_video_view);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(video).getVideoURIString()).openConnection();
        assertEquals(200, connection.getResponseCode());
        assertEquals("video/mp4", connection.getContentType());
    }

    @Test
    public void leavingBeforeTheEndAsksAndEarnsNothing() {
        ActivityController<VideoActivityPort> player = play();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        player.get().onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);

        // continue: the countdown goes on
        ask.findViewById(R.id.m4399ad_id_alert_cancel).performClick();
        assertFalse(player.get().isFinishing());
        player.get().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.m4399ad_id_alert_sure).performClick();

        assertEquals("[loaded, shown, closed]", events.toString());
        assertTrue(player.get().isFinishing());
    }

    @Test
    public void clickDownloadsTheAdvertisedAppAndOpensItsInstaller() {
        ActivityController<VideoActivityPort> player = play();
        player.get().findViewById(R.id.m4399ad_id_video_action).performClick();
        assertEquals("[loaded, shown, clicked]", events.toString());
        // confirm the download
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("com.lannonex.assassin.FileProvider", install[0].getData().getAuthority());
        assertEquals(1, server.received("/m4399ad/apk/u-video-1.apk").size());
        waitFor(() -> server.received("/m4399ad/track/download_finish").size() == 1);
        assertEquals(1, server.received("/m4399ad/track/click").size());
        assertEquals(1, server.received("/m4399ad/track/download_start").size());
        assertTrue(server.received("/m4399ad/track/download_fail").isEmpty());
    }

    @Test
    public void unknownPositionAndUnfilledUnitFail() {
        new f(host, "9999", listener);
        assertEquals("[error Can not load ad,please check the posId is correct]", events.toString());
        events.clear();
        f unfilled = new f(host, "5002", listener);
        waitFor(() -> !events.isEmpty());
        assertEquals("[error no video ad]", events.toString());
        assertFalse(unfilled.b());
    }
}
