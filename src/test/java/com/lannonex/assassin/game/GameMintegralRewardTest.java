package com.lannonex.assassin.game;

import static com.lannonex.assassin.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.fenvenex.shadow.mediation.config.PollingConfigCache;
import com.lannonex.assassin.AppTesting;
import com.lannonex.assassin.application.MopApplication;
import com.lannonex.assassin.module.home.ui.MainActivity;
import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The game's reward video on Mintegral (plan in src/test/resources/mintegral_reward.txt) with MainActivity resumed
 * before AdUnion starts Mintegral. Its own sandbox, so that the mediation layer keeps this configuration.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MopApplication.class, instrumentedPackages = {"com.lannonex.assassin.game.mintegral"})
public class GameMintegralRewardTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("ad.stub.config", "src/test/resources/mintegral_reward.txt");
        server = new StubServer(0).start();
        System.clearProperty("ad.stub.config");
        System.setProperty("shadow.ad.server", server.baseUrl());
        System.setProperty("adunion.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("shadow.ad.server");
        System.clearProperty("adunion.server");
        server.stop();
    }

    /** Stands for the SDK's own activity of that name. */
    public static class MTGCommonActivity extends android.app.Activity {
    }

    @Test
    public void rewardVideoPlaysOverTheGameResumedBeforeMintegralStartedAndAnotherFollows() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        assertFalse(MIntegralSDK.isStarted());
        activity.startGame();
        EgretGameView engine = AppTesting.engine(activity);
        await(() -> PollingConfigCache.getInstance().toJson().length() > 0 && MIntegralSDK.isStarted());
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 1; i <= 2; i++) {
            engine.handleJsMessage("{\"method\":\"getNativeAds\",\"params\":\"{\\\"page_type\\\":\\\"rewardvideoqdsb\\\","
                    + "\\\"\\\":\\\"video_reward\\\",\\\"preload\\\":false}\",\"callbackName\":\"onAd\"}");
            await(() -> shadowOf(app).peekNextStartedActivity() != null);
            Robolectric.buildActivity(MTGRewardVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            ArrayList<View> creative = new ArrayList<>();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(creative, "Mintegral reward video", View.FIND_VIEWS_WITH_TEXT);
            assertEquals(1, creative.size());
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            ShadowDialog.getLatestDialog().dismiss();
            ShadowLooper.idleMainLooper();
        }
        // an activity of the SDK's closing after the end adds no second completion
        Robolectric.buildActivity(MTGCommonActivity.class).setup().destroy();
        assertEquals("[onAd {\"status\":11}, onAd {\"status\":11}]",
                engine.getSentToGame().stream().filter(s -> s.startsWith("onAd ")).collect(Collectors.toList()).toString());
    }
}
