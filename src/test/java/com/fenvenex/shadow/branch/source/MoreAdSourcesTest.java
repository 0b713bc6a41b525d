package com.fenvenex.shadow.branch.source;

import static com.lannonex.assassin.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.shadow.branch.BannerAdHelper;
import android.shadow.branch.InterstitialAdHelper;
import android.shadow.branch.RewardVideoHelper;
import android.shadow.branch.ad.listener.InterstitialAdListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elvatix.adunion.core.AdCore;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.api.ISplashCallback;
import com.fenvenex.shadow.mediation.config.PollingConfigCache;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.lannonex.assassin.application.MopApplication;
import com.mintegral.msdk.reward.player.MTGRewardVideoActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The Mintegral, CBX, Rocket and 233 sources from the app's start (MopApplication registers them):
 * a slot of the app whose plan (src/test/resources/more_ad_sources.txt) names the source loads
 * through MediationManager as the app's helpers load it, shows the creative the stand-in server
 * lists, and its show and click reach the report server. Its own sandbox (instrumentedPackages other
 * than AdSourcesTest's, whose slots name other sources), so that the mediation layer it starts with
 * this configuration stays here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.fenvenex.shadow.branch.source.mintegral"})
public class MoreAdSourcesTest {
    private static StubServer server;
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private int shows;
    private int clicks;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("ad.stub.config", "src/test/resources/more_ad_sources.txt");
        server = new StubServer(0).start();
        System.clearProperty("ad.stub.config");
        for (String setting : new String[]{"shadow.ad.server", "adunion.server", "m4399ad.server", "m4399.operate.host"}) {
            System.setProperty(setting, server.baseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        for (String setting : new String[]{"shadow.ad.server", "adunion.server", "m4399ad.server", "m4399.operate.host"}) {
            System.clearProperty(setting);
        }
        server.stop();
    }

    /** The app started, an activity on top, then its slot configuration and AdUnion (which starts Mintegral with this app) in. */
    @Before
    public void startApp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MopApplication);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        await(() -> PollingConfigCache.getInstance().toJson().length() > 0 && AdCore.getContext() == RuntimeEnvironment.getApplication());
        shows = server.received("/apppubliclogs/sdkshow").size();
        clicks = server.received("/apppubliclogs/sdkclick").size();
    }

    /** The view showing the creative of this title under root. */
    private static View creative(View root, String title) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(title, 1, found.size());
        return found.get(0);
    }

    private static Dialog shownDialog() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The show and the click reached the report server. */
    private void assertReported() throws Exception {
        await(() -> server.received("/apppubliclogs/sdkshow").size() > shows
                && server.received("/apppubliclogs/sdkclick").size() > clicks);
        assertEquals(shows + 1, server.received("/apppubliclogs/sdkshow").size());
        assertEquals(clicks + 1, server.received("/apppubliclogs/sdkclick").size());
    }

    @Test
    public void mintegralInterstitial() throws Exception {
        new InterstitialAdHelper(activity).loadInterstitial(null, new InterstitialAdListener() {
            @Override
            public void onError(LoadMaterialError error) {
                events.add("error " + error.getMessage());
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }
        });
        // Mintegral plays it in its own activity
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Robolectric.buildActivity(MTGRewardVideoActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Dialog dialog = shownDialog();
        creative(dialog.getWindow().getDecorView(), "Mintegral interstitial video").performClick();
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("[show, click, close]", events.toString());
        assertReported();
    }

    /** Loads the splash slot into a container shown by the activity, its callbacks into events. */
    private FrameLayout loadSplash(String slot) {
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype("splash");
        MediationManager.getInstance().createSplashManager(slot).loadSplash(activity, container, sceneInfo, new ISplashCallback() {
            @Override
            public void onError() {
                events.add("error");
            }

            @Override
            public void onTimeout() {
                events.add("timeout");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdSkip() {
                events.add("skip");
            }

            @Override
            public void onAdDismiss() {
                events.add("dismiss");
            }

            @Override
            public void onAdPresent() {
                events.add("present");
            }
        });
        return container;
    }

    @Test
    public void cbxSplash() throws Exception {
        FrameLayout container = loadSplash("splash");
        await(() -> !events.isEmpty());
        View shown = creative(container, "CBX splash");
        assertTrue(((View) shown.getParent()).isShown());
        shown.performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("[present, click, dismiss]", events.toString());
        assertReported();
    }

    /** The unit's creative shown until skipped; a unit with no creative ends in the error path, nothing shown. */
    @Test
    public void mintegralSplash() throws Exception {
        FrameLayout container = loadSplash("m_splash");
        await(() -> !events.isEmpty());
        View shown = creative(container, "Mintegral splash");
        assertTrue(((View) shown.getParent()).isShown());
        shown.performClick();
        creative(container, "跳过").performClick();
        assertEquals("[present, click, dismiss]", events.toString());
        assertReported();

        events.clear();
        container = loadSplash("m_splash_none");
        await(() -> !events.isEmpty());
        assertEquals("[error]", events.toString());
        assertEquals(0, ((ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getChildCount());
    }

    /** Registered views of a Mintegral feed ad: shown once when on screen, each press one click. */
    @Test
    public void mintegralFeedReportsShowAndClick() throws Exception {
        IEmbeddedMaterial material = AdSourcesTest.loadFeed("m_feed");
        FrameLayout container = new FrameLayout(activity);
        View button = new View(activity);
        container.addView(button);
        material.registerView(activity, container, Collections.singletonList(button), Collections.<View>emptyList(), null,
                new IMaterialInteractionListener() {
                    @Override
                    public void onAdShow() {
                        events.add("show");
                    }

                    @Override
                    public void onAdClick() {
                        events.add("click");
                    }

                    @Override
                    public void onAdvClose() {
                    }
                });
        assertEquals("[]", events.toString());
        activity.setContentView(container);
        button.performClick();
        assertEquals("[show, click]", events.toString());
        assertReported();
    }

    @Test
    public void rocketBanner() throws Exception {
        new BannerAdHelper(activity).loadBanner(null, 0);
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        await(() -> windows.getViews().size() > 1);
        List<View> views = windows.getViews();
        creative(views.get(views.size() - 1), "Rocket banner").performClick();
        assertReported();
    }

    @Test
    public void video233RewardsWhenPlayedThrough() throws Exception {
        RewardVideoHelper.showRewardVideo(activity, null, new IRewardVideoListener() {
            @Override
            public void onComplete(RewardVideoResult result) {
                events.add("complete " + result.isVerified());
            }

            @Override
            public void onError(RewardVideoError error) {
                events.add("error " + error.getMessage());
            }
        });
        Dialog dialog = shownDialog();
        creative(dialog.getWindow().getDecorView(), "233 video").performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("[complete true]", events.toString());
        assertReported();
    }
}
