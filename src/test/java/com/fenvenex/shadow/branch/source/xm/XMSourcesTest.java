package com.fenvenex.shadow.branch.source.xm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.coke.Encryptor;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.XMCustomParams;
import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.AdInteractionListener;
import com.fenvenex.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.config.CustomSlotConfig;
import com.fenvenex.shadow.mediation.config.SlotConfig;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.fenvenex.xm.XMConfig;
import com.fenvenex.xm.activity.XMLandingActivity;
import com.fenvenex.xm.activity.XMRewardVideoActivity;
import com.fenvenex.xm.core.DefaultVideoViewSupplier;
import com.fenvenex.xm.dispatch.XMSdkManager;

import org.junit.Before;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

/**
 * The XM ad sources as the program reaches them: MediationManager.init, then XMInjector, then a
 * load through MediationManager and a show of the material, against the stand-in XM DSP.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.fenvenex.xm"})
public class XMSourcesTest {
    private static StubServer server;

    /**
     * The host's default slot configs: each test slot names its plan (XM is ads type 1, GDT 3).
     */
    private static final IDefaultSlotConfigProvider SLOTS = new IDefaultSlotConfigProvider() {
        @Override
        public SlotConfig provide(String slotId, int slotType) {
            CustomSlotConfig config = new CustomSlotConfig();
            if (slotId.equals("xm_off")) {
                return null;
            } else if (slotId.equals("xm_no_source")) {
                config.add(slotId, 3, slotType, 0, "app", "gdt_tag", 1, 100, "gdtsdk");
            } else {
                config.add(slotId, 1, slotType, 0, "app", slotId.equals("xm_timeout") ? "xm_slow" : slotId + "_tag", 1, 100, "hezan");
            }
            return config;
        }
    };

    @Before
    public void setUp() throws Exception {
        startMediation();
    }

    /**
     * Starts the stand-in server and, once per process, the mediation layer with the XM sources,
     * as ShadowSdkInitializer does.
     */
    public static StubServer startMediation() throws Exception {
        // one reward video shows at a time in a process; each test starts with none showing
        RewardVideoMaterial.showing = false;
        if (server == null) {
            server = new StubServer(0).start();
        }
        // a process-wide setting: other test classes point it at their own server
        System.setProperty("shadow.ad.server", server.baseUrl());
        if (MediationManager.getInstance() == null) {
            MediationManager.init(new MediationConfig.Builder()
                    .setApplication(RuntimeEnvironment.getApplication())
                    .setCustomParams(new XMCustomParams() {
                        @Override
                        public String aaid() {
                            return "";
                        }

                        @Override
                        public String appTypeId() {
                            return "7";
                        }

                        @Override
                        public String oaid() {
                            return "";
                        }
                    })
                    .setDefaultConfigProvider(SLOTS)
                    .setDebug(false)
                    .setTestServer(false)
                    .build());
            XMInjector.inject(MediationManager.getInstance(),
                    new XMConfig.Builder().setXMVideoViewSupplier(new DefaultVideoViewSupplier()).build());
        }
        return server;
    }

    private static SceneInfo scene(String slot, int slotType) {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setAdvSlotType(slotType);
        sceneInfo.setPgtype(slot);
        return sceneInfo;
    }

    /**
     * Runs the main looper (advancing its clock by step each turn) while the loader threads work,
     * until the condition holds or 10 s have passed.
     */
    public static void await(long stepMillis, Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(stepMillis, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Condition {
        boolean met();
    }

    private static class Result<T> implements MediationAdListener<T> {
        T ad;
        LoadMaterialError error;

        @Override
        public void onError(LoadMaterialError error) {
            this.error = error;
        }

        @Override
        public boolean onLoad(T ad) {
            this.ad = ad;
            return true;
        }
    }

    private static <T> Result<T> load(final Result<T> result, long step) throws InterruptedException {
        await(step, new Condition() {
            @Override
            public boolean met() {
                return result.ad != null || result.error != null;
            }
        });
        return result;
    }

    /**
     * Loads an XM reward video through MediationManager and shows it; returns the started page.
     */
    private static Activity showRewardVideo(final RewardVideoResult[] reward) throws Exception {
        Result<IRewardVideoMaterial> result = new Result<>();
        MediationManager.getInstance().loadRewardVideoMaterial("xm_reward", scene("xm_reward", 2), result);
        load(result, 100);
        assertNotNull("load error " + result.error, result.ad);
        List<StubServer.Request> requests = server.received("/sdknative/appmaterial");
        StubServer.Request request = requests.get(requests.size() - 1);
        assertEquals("xm_reward_tag", request.params.get("tagid"));
        assertEquals("2", request.params.get("adtype"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(result.ad.show(host, new IRewardVideoListener() {
            @Override
            public void onComplete(RewardVideoResult r) {
                reward[0] = r;
            }

            @Override
            public void onError(RewardVideoError error) {
            }
        }));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(XMRewardVideoActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(XMRewardVideoActivity.class, intent).setup().get();
    }

    /**
     * Whether an XM event report with this id reached the report server (values come encoded).
     */
    private static boolean dspReported(String eventId) {
        for (StubServer.Request r : server.received("/apppubliclogs/sdkreport")) {
            if (eventId.equals(Encryptor.encrypt(r.params.get("followpath"))) && "xm".equals(Encryptor.encrypt(r.params.get("sdktype")))) {
                return true;
            }
        }
        return false;
    }

    private static VideoView video(Activity page) {
        return (VideoView) ((ViewGroup) page.findViewById(R.id.xm_video_container)).getChildAt(0);
    }

    @Test
    public void rewardVideoLoadsPlaysAndRewards() throws Exception {
        RewardVideoResult[] reward = new RewardVideoResult[1];
        Activity page = showRewardVideo(reward);
        VideoView video = video(page);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        await(100, new Condition() {
            @Override
            public boolean met() {
                return !server.received("/xm/track/show").isEmpty() && dspReported("2");
            }
        });
        assertFalse("exposure tracked", server.received("/xm/track/show").isEmpty());
        assertTrue("exposure reported to the DSP", dspReported("2"));

        shadowOf(video).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog endCard = ShadowDialog.getLatestDialog();
        assertTrue(endCard.isShowing());
        endCard.findViewById(R.id.xm_iv_close).performClick();
        assertTrue(page.isFinishing());
        assertTrue(reward[0].isVerified());
    }

    @Test
    public void rewardVideoStallEndsItWithoutReward() throws Exception {
        RewardVideoResult[] reward = new RewardVideoResult[1];
        Activity page = showRewardVideo(reward);
        VideoView video = video(page);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        MediaPlayer.OnInfoListener info = ReflectionHelpers.getField(video, "mOnInfoListener");
        info.onInfo(null, 701, 0);
        // a stall that lasts 5 s (with a network) ends the video and shows the end card
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Dialog endCard = ShadowDialog.getLatestDialog();
        assertTrue(endCard.isShowing());
        endCard.findViewById(R.id.xm_iv_close).performClick();
        assertTrue(page.isFinishing());
        assertFalse(reward[0].isVerified());
    }

    @Test
    public void bannerLoadsShowsAndOpensLandingOnClick() throws Exception {
        Result<IBannerMaterial> result = new Result<>();
        MediationManager.getInstance().loadBannerMaterial("xm_banner", scene("xm_banner", 4), result);
        load(result, 100);
        assertNotNull("load error " + result.error, result.ad);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        result.ad.show(host, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, true, null);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowWindowManagerImpl windows = Shadow.extract(host.getWindowManager());
        List<View> views = windows.getViews();
        ViewGroup banner = (ViewGroup) views.get(views.size() - 1);
        banner.getChildAt(0).performClick();
        await(50, new Condition() {
            @Override
            public boolean met() {
                return !server.received("/xm/track/click").isEmpty();
            }
        });
        assertFalse(server.received("/xm/track/click").isEmpty());
        // the SDK keeps the application it was started with (the first test's), which starts the page
        Object thread = ReflectionHelpers.getField(((Application) XMSdkManager.getInstance().getContext()).getBaseContext(), "mMainThread");
        Instrumentation instrumentation = ReflectionHelpers.callInstanceMethod(thread, "getInstrumentation");
        Intent landing = ReflectionHelpers.callInstanceMethod(shadowOf(instrumentation), "getNextStartedActivity");
        assertEquals(XMLandingActivity.class.getName(), landing.getComponent().getClassName());
    }

    @Test
    public void interstitialLoadsShowsAndReportsClick() throws Exception {
        Result<InterstitialMaterial> result = new Result<>();
        MediationManager.getInstance().loadInterstitialMaterial("xm_inter", scene("xm_inter", 5), result);
        load(result, 100);
        assertNotNull("load error " + result.error, result.ad);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as InterstitialAdHelper listens: onClick on exposure, onSkip on a click
        final int[] events = new int[2];
        result.ad.show(host, new AdInteractionListener() {
            @Override
            public void onClick() {
                events[0]++;
            }

            @Override
            public void onSkip() {
                events[1]++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, events[0]);
        dialog.findViewById(R.id.adv_action_view).performClick();
        assertEquals(1, events[1]);
    }

    @Test
    public void loadErrors() throws Exception {
        Result<IRewardVideoMaterial> noSource = new Result<>();
        MediationManager.getInstance().loadRewardVideoMaterial("xm_no_source", scene("xm_no_source", 2), noSource);
        load(noSource, 100);
        // the plan's source (GDT) is not registered: its empty source fails, and so the whole load
        assertEquals(90002, noSource.error.getCode());
        assertTrue(noSource.error.getMessage(), noSource.error.getMessage().contains("empty source"));

        Result<IRewardVideoMaterial> off = new Result<>();
        MediationManager.getInstance().loadRewardVideoMaterial("xm_off", scene("xm_off", 2), off);
        load(off, 100);
        assertEquals(2, off.error.getCode());

        Result<IRewardVideoMaterial> slow = new Result<>();
        MediationManager.getInstance().loadRewardVideoMaterial("xm_timeout", scene("xm_timeout", 2), slow);
        load(slow, 1000);
        assertEquals(4, slow.error.getCode());
    }
}
