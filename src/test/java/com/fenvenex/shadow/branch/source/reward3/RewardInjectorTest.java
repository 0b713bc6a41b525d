package com.fenvenex.shadow.branch.source.reward3;

import static com.elvatix.adunion.AdUnionTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.elvatix.adunion.AdUnionTesting;
import com.fenvenex.shadow.base.XMCustomParams;
import com.fenvenex.shadow.mediation.MediationConfig;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.config.CustomSlotConfig;
import com.fenvenex.shadow.mediation.config.SlotConfig;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;
import com.fenvenex.shadow.mediation.source.SceneInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.video.VideoActivityPort;
import stubserver.StubServer;

/**
 * The AdUnion reward video as the program wires it: RewardInjector registers its source with the
 * mediation layer, which loads it for a slot whose plan names the AdUnion (ads type 13) and the
 * AdUnion position; showing it plays the 4399 video. Its own sandbox (instrumentedPackages), so
 * that the mediation layer is set up here with this slot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.fenvenex.shadow.branch.source.reward3"})
public class RewardInjectorTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdUnionTesting.startServer();
        System.setProperty("shadow.ad.server", server.baseUrl());
        assertNull(AdUnionTesting.startAdUnion("3616"));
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
                .setDefaultConfigProvider(new IDefaultSlotConfigProvider() {
                    @Override
                    public SlotConfig provide(String slotId, int slotType) {
                        CustomSlotConfig config = new CustomSlotConfig();
                        config.add(slotId, 13, slotType, 0, "3616", "5001", 1, 100, "adunion");
                        return config;
                    }
                })
                .setDebug(false)
                .setTestServer(false)
                .build());
        RewardInjector.inject(MediationManager.getInstance());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rewardVideoPlayedToTheEndCompletesVerified() {
        final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final IRewardVideoMaterial[] loaded = new IRewardVideoMaterial[1];
        final LoadMaterialError[] error = new LoadMaterialError[1];
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setAdvSlotType(2);
        sceneInfo.setPgtype("adunion_rv");
        MediationAdListener<IRewardVideoMaterial> loadListener = new MediationAdListener<IRewardVideoMaterial>() {
            @Override
            public void onError(LoadMaterialError e) {
                error[0] = e;
            }

            @Override
            public boolean onLoad(IRewardVideoMaterial material) {
                loaded[0] = material;
                return true;
            }
        };
        MediationManager.getInstance().loadRewardVideoMaterial("adunion_rv", sceneInfo, loadListener);
        waitFor(() -> loaded[0] != null || error[0] != null);
        assertNotNull(error[0] == null ? "" : error[0].getMessage(), loaded[0]);

        final RewardVideoResult[] result = new RewardVideoResult[1];
        loaded[0].show(host, new IRewardVideoListener() {
            @Override
            public void onComplete(RewardVideoResult r) {
                result[0] = r;
            }

            @Override
            public void onError(RewardVideoError e) {
                throw new AssertionError(e.getMessage());
            }
        });
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivityPort.class.getName(), started.getComponent().getClassName());
        ActivityController<VideoActivityPort> player = Robolectric.buildActivity(VideoActivityPort.class, started).setup();
        // a load while it plays fails rather than never answering
        loaded[0] = null;
        MediationManager.getInstance().loadRewardVideoMaterial("adunion_rv", sceneInfo, loadListener);
        waitFor(() -> loaded[0] != null || error[0] != null);
        assertNotNull(error[0]);
        ShadowLooper.idleMainLooper(16, TimeUnit.SECONDS);
        player.get().findViewById(R.id.m4399ad_id_video_close).performClick();

        assertNotNull(result[0]);
        assertTrue(result[0].isVerified());
    }
}
