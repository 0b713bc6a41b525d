package com.fenvenex.shadow.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.coke.Encryptor;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.XMCustomParams;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.IDefaultSlotConfigProvider;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.config.AdPlan;
import com.fenvenex.shadow.mediation.config.AdPollingManager;
import com.fenvenex.shadow.mediation.config.CustomSlotConfig;
import com.fenvenex.shadow.mediation.config.ExtParamManager;
import com.fenvenex.shadow.mediation.config.PollingConfigCache;
import com.fenvenex.shadow.mediation.config.SlotConfig;
import com.fenvenex.shadow.mediation.config.SlotConfigFactory;
import com.fenvenex.shadow.mediation.core.MediationCore;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.SceneInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.reward.core.stats.RewardStats;
import stubserver.StubServer;

/**
 * The mediation layer's jobs as the program starts them: MediationManager.init with the config
 * ShadowSdkInitializer builds (the layer's own DefaultHostLinks, pointed at the stand-in server by
 * the shadow.ad.server setting), then loads through MediationManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationJobsTest {
    private static final String POLL = "/advertisement-cloud-api/data/adv.data";
    private static final String EXT = "/app-fix/adv/advFix.data";
    private static StubServer server;

    /** The host's slots: host_slot is an XM plan (ads type 1), blocked_slot an unknown SDK (14). */
    private static final IDefaultSlotConfigProvider HOST_SLOTS = new IDefaultSlotConfigProvider() {
        @Override
        public SlotConfig provide(String slotId, int slotType) {
            if (!slotId.equals("host_slot") && !slotId.equals("blocked_slot")) {
                return null;
            }
            CustomSlotConfig config = new CustomSlotConfig();
            config.add(slotId, slotId.equals("host_slot") ? 1 : 14, slotType, 0, "app", slotId + "_tag", 1, 100, "hezan");
            return config;
        }
    };

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new StubServer(0).start();
        }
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
                    .setDefaultConfigProvider(HOST_SLOTS)
                    .setDebug(false)
                    .setTestServer(false)
                    .build());
        }
        await(new Condition() {
            @Override
            public boolean met() {
                return PollingConfigCache.getInstance().toJson().length() > 0;
            }
        });
    }

    interface Condition {
        boolean met();
    }

    /** Runs the main looper while the request threads work, until the condition holds or 10 s pass. */
    private static void await(Condition condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static LoadMaterialError loadRewardVideo(String slot) throws InterruptedException {
        final LoadMaterialError[] error = new LoadMaterialError[1];
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setAdvSlotType(2);
        sceneInfo.setPgtype(slot);
        MediationManager.getInstance().loadRewardVideoMaterial(slot, sceneInfo, new MediationAdListener<IRewardVideoMaterial>() {
            @Override
            public void onError(LoadMaterialError e) {
                error[0] = e;
            }

            @Override
            public boolean onLoad(IRewardVideoMaterial ad) {
                return false;
            }
        });
        await(new Condition() {
            @Override
            public boolean met() {
                return error[0] != null;
            }
        });
        assertNotNull("no answer for " + slot, error[0]);
        return error[0];
    }

    private static void awaitReceived(final String path, final int count) throws InterruptedException {
        await(new Condition() {
            @Override
            public boolean met() {
                return server.received(path).size() >= count;
            }
        });
    }

    @Test
    public void startUpRegistersSourcesAndPollsConfigWithExt() throws Exception {
        assertNotNull(HostDelegate.getInstance());
        MaterialLoader<IRewardVideoMaterial> source = (context, params, callback) -> {
        };
        MediationManager.getInstance().putNativeSource(HostDelegate.getInstance().clamp(5, 2, 0), source);
        assertSame(source, MediationCore.getInstance().getNativeSource(HostDelegate.getInstance().clamp(5, 2, 0)));
        assertTrue(MediationCore.getInstance().getNativeSource(HostDelegate.getInstance().clamp(12, 2, 0)).getClass().getSimpleName().equals("EmptyLoader"));
        // the host's color lookup answers the resource's color
        assertEquals(0xFF222222, HostDelegate.getInstance().getColorValue(com.fenvenex.mediation.R.color.adv_text));

        // ext is fetched before the poll, stored, and sent (encoded) with the poll
        assertFalse(server.received(EXT).isEmpty());
        assertEquals("demo-ext", ExtParamManager.getInstance().getExt());
        Context context = HostDelegate.getInstance().getContext();
        assertEquals("demo-ext", HostDelegate.getInstance().getSharedString(context, "KEY_ADV_POLLING_EXT", null));
        List<StubServer.Request> polls = server.received(POLL);
        assertEquals("demo-ext", Encryptor.encrypt(polls.get(polls.size() - 1).params.get("ext")));
        assertEquals("demo-did", PollingConfigCache.getInstance().toJson().optString("did"));
    }

    @Test
    public void slotConfigResolvesToWaterfall() throws Exception {
        SlotConfig config = SlotConfigFactory.get("rv_layers", 2, null);
        assertTrue(config.isEnabled());
        assertEquals(500, config.getTimeout());
        assertEquals(3, config.getVideoMax());
        List<AdPlan> primary = config.getPrimaryPlans();
        assertEquals(2, primary.size());
        assertEquals(3, primary.get(0).adsType);
        assertEquals("gdt_tag", primary.get(0).tagId);
        assertEquals("gdtsdk", primary.get(0).posId);
        assertEquals(6, primary.get(1).adsType);
        assertTrue(primary.get(0).first && primary.get(1).first);
        assertEquals(1, config.getBackupPlans().size());
        assertEquals("ks_backup", config.getBackupPlans().get(0).tagId);

        // config off on the server, no config anywhere, and the host's default config
        assertFalse(SlotConfigFactory.get("rv_off", 2, null).isEnabled());
        assertEquals(2, loadRewardVideo("rv_off").getCode());
        assertEquals(2, loadRewardVideo("nowhere").getCode());
        SlotConfig host = SlotConfigFactory.get("host_slot", 2, null);
        assertTrue(host.isEnabled());
        assertEquals("host_slot_tag", host.getPrimaryPlans().get(0).tagId);
    }

    @Test
    public void loadWithoutRegisteredSourceFailsWithEmptySource() throws Exception {
        int finishes = server.received("/apppubliclogs/sdkreturn").size();
        LoadMaterialError error = loadRewardVideo("host_slot");
        // every plan failed: 90002, carrying each plan's reason; the plan's own code 7 is reported
        assertEquals(90002, error.getCode());
        assertTrue(error.getMessage(), error.getMessage().startsWith("hezan:"));
        awaitReceived("/apppubliclogs/sdkreturn", finishes + 1);
        StubServer.Request finish = server.received("/apppubliclogs/sdkreturn").get(finishes);
        assertEquals("7", Encryptor.encrypt(finish.params.get("errorcode")));
    }

    @Test
    public void eventReportsReachServerUnlessFiltered() throws Exception {
        int triggers = server.received("/apppubliclogs/sdktrigger").size();
        int launches = server.received("/apppubliclogs/sdknewrequest").size();
        loadRewardVideo("host_slot");
        awaitReceived("/apppubliclogs/sdknewrequest", launches + 1);
        awaitReceived("/apppubliclogs/sdktrigger", triggers + 1);
        StubServer.Request launch = server.received("/apppubliclogs/sdknewrequest").get(launches);
        assertEquals("host_slot", Encryptor.encrypt(launch.params.get("pagetype")));

        // ads type 14 is outside the known SDKs: SdkFilter blocks its launch report
        launches = server.received("/apppubliclogs/sdknewrequest").size();
        triggers = server.received("/apppubliclogs/sdktrigger").size();
        loadRewardVideo("blocked_slot");
        awaitReceived("/apppubliclogs/sdktrigger", triggers + 1);
        Thread.sleep(300);
        assertEquals(launches, server.received("/apppubliclogs/sdknewrequest").size());
    }

    @Test
    public void dailyVideoQuotaStopsRewardVideos() throws Exception {
        Context context = HostDelegate.getInstance().getContext();
        HostDelegate.getInstance().clearShared(context, "KEY_VIDEO_QUOTA_COUNT");
        assertEquals(90002, loadRewardVideo("rv_main").getCode());
        for (int i = 0; i < 3; i++) {
            RewardStats.onRewardVerified();
        }
        assertEquals(10, loadRewardVideo("rv_main").getCode());
        HostDelegate.getInstance().clearShared(context, "KEY_VIDEO_QUOTA_COUNT");
    }

    /** A test SDK source: answers each request by its tag id, from the answers the test sets. */
    private static class FakeSource implements MaterialLoader<IRewardVideoMaterial> {
        final java.util.Map<String, String> prices = new java.util.HashMap<>();
        final List<String> requested = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Override
        public void loadMaterial(Context context, AdLoadParams params, LoadCallback<IRewardVideoMaterial> callback) {
            requested.add(params.tagId);
            final String price = prices.get(params.tagId);
            if (price == null) {
                callback.onFailure(new LoadMaterialError(9, "no fill"));
                return;
            }
            IRewardVideoMaterial ad = new RewardVideoMaterial(new KsAdConfig()) {
                @Override
                protected void doShow(Activity activity) {
                }

                @Override
                public String getMaterialId() {
                    return price;
                }

                @Override
                public int getMaterialType() {
                    return 0;
                }

                @Override
                public boolean isDownload() {
                    return false;
                }
            };
            callback.onSuccess(java.util.Collections.singletonList(ad));
        }
    }

    private static final FakeSource GDT = new FakeSource();
    private static final FakeSource KS = new FakeSource();

    private static IRewardVideoMaterial loadLayers() throws InterruptedException {
        MediationManager.getInstance().putNativeSource(HostDelegate.getInstance().clamp(3, 2, 0), GDT);
        MediationManager.getInstance().putNativeSource(HostDelegate.getInstance().clamp(6, 2, 0), KS);
        final IRewardVideoMaterial[] loaded = new IRewardVideoMaterial[1];
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype("rv_layers");
        MediationManager.getInstance().loadRewardVideoMaterial("rv_layers", sceneInfo, new MediationAdListener<IRewardVideoMaterial>() {
            @Override
            public void onError(LoadMaterialError e) {
            }

            @Override
            public boolean onLoad(IRewardVideoMaterial ad) {
                loaded[0] = ad;
                return true;
            }
        });
        await(new Condition() {
            @Override
            public boolean met() {
                return loaded[0] != null;
            }
        });
        assertNotNull(loaded[0]);
        return loaded[0];
    }

    @Test
    public void rollerWalksLayersInWeightOrder() throws Exception {
        GDT.prices.clear();
        KS.prices.clear();
        GDT.requested.clear();
        KS.requested.clear();
        KS.prices.put("ks_tag", "0");
        IRewardVideoMaterial ad = loadLayers();
        // the 300 layer (GDT) fails first, then the 200 layer (Kuaishou) delivers
        assertEquals(java.util.Arrays.asList("gdt_tag"), GDT.requested);
        assertTrue(KS.requested.contains("ks_backup") && KS.requested.contains("ks_tag"));
        assertEquals("ks_tag", ad.getSourceInfo().tagId);
        assertEquals(200, ad.getSourceInfo().biddingPrice);
    }

    @Test
    public void rollerTakesCachedAdPricedAtLeastThePlan() throws Exception {
        GDT.prices.clear();
        KS.prices.clear();
        GDT.requested.clear();
        KS.requested.clear();
        // the backup plan's ad is priced 500 by its material id: above the 300 layer, so it is
        // delivered and GDT is never asked
        KS.prices.put("ks_backup", "500");
        IRewardVideoMaterial ad = loadLayers();
        assertEquals("ks_backup", ad.getSourceInfo().tagId);
        assertEquals(500, ad.getSourceInfo().biddingPrice);
        assertTrue(GDT.requested.isEmpty());
    }

    @Test
    public void pollingRetriesThreeTimesThenStops() throws Exception {
        // a server whose polling answers fail
        StubServer failing = new StubServer(0).start();
        failing.route(POLL, request -> new StubServer.Response(503, "text/plain", new byte[0]));
        System.setProperty("shadow.ad.server", failing.baseUrl());
        try {
            // lets the start-up poll finish its answer first
            Thread.sleep(300);
            AdPollingManager.getInstance().requestPolling();
            for (int i = 0; i < 6; i++) {
                awaitReceived(failing, i + 1);
                ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
            }
            // the first failure and three retries 30 s apart, then no more
            assertEquals(4, failing.received(POLL).size());
            // polling is not stuck: a later request polls again
            AdPollingManager.getInstance().requestPolling();
            awaitReceived(failing, 5);
            assertEquals(5, failing.received(POLL).size());
        } finally {
            System.setProperty("shadow.ad.server", server.baseUrl());
            failing.stop();
        }
    }

    private static void awaitReceived(final StubServer on, final int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (on.received(POLL).size() < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Thread.sleep(100);
    }
}
