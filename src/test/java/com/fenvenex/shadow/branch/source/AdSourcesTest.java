package com.fenvenex.shadow.branch.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.shadow.branch.AdPlacementKeys;
import android.shadow.branch.BannerAdHelper;
import android.shadow.branch.RewardVideoHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.dialog.DialogLauncher;
import com.fenvenex.shadow.dialog.RewardDialogListener;
import com.fenvenex.shadow.dialog.RewardDialogParams;
import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.config.SlotConfigFactory;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.source.IEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.fenvenex.shadow.widget.CommonMaterialView;
import com.lannonex.assassin.AppTesting;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;

import stubserver.StubServer;

/**
 * The Kuaishou, juhe and Baidu sources from the app's start (MopApplication registers them): a slot
 * of the app whose plan (src/test/resources/ad_sources.txt) names the source is loaded as the app's
 * helpers load it, and shows the creative the stand-in server lists for the plan's tag
 * (stubs/stubserver/adunion/inventory.properties), reporting its show and click. Its own sandbox
 * (instrumentedPackages), so that the app's mediation layer stays out of the other tests' sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.fenvenex.shadow.branch.source"})
public class AdSourcesTest {
    private static StubServer server;

    @BeforeClass
    public static void startServers() throws IOException {
        System.setProperty("ad.stub.config", "src/test/resources/ad_sources.txt");
        server = new StubServer(0).start();
        System.clearProperty("ad.stub.config");
        System.setProperty("shadow.ad.server", server.baseUrl());
        System.setProperty("adunion.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("shadow.ad.server");
        System.clearProperty("adunion.server");
        server.stop();
    }

    /** Waits for the app's start to fetch the slot's configuration. */
    private static void awaitPlan(String slot, int slotType) throws Exception {
        AppTesting.await(() -> SlotConfigFactory.get(slot, slotType, null) != null);
    }

    private static int reports(String event) {
        return server.received("/apppubliclogs/" + event).size();
    }

    /**
     * The creative with this title is on screen and reported shown (after shows earlier reports); a
     * press on it is reported as a click.
     */
    private static void showsAndReports(View root, String title, int shows) throws Exception {
        ArrayList<View> views = new ArrayList<>();
        root.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, views.size());
        AppTesting.await(() -> reports("sdkshow") > shows);
        assertEquals(shows + 1, reports("sdkshow"));
        int clicks = reports("sdkclick");
        views.get(0).performClick();
        AppTesting.await(() -> reports("sdkclick") > clicks);
        assertEquals(clicks + 1, reports("sdkclick"));
    }

    /** Loads a feed material of the slot through MediationManager, as the layer's callers do. */
    static IEmbeddedMaterial loadFeed(String slot) throws Exception {
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setAdvSlotType(1);
        sceneInfo.setPgtype(slot);
        final IEmbeddedMaterial[] loaded = new IEmbeddedMaterial[1];
        MediationManager.getInstance().loadEmbeddedMaterial(slot, sceneInfo, new MediationAdListener<IEmbeddedMaterial>() {
            @Override
            public void onError(LoadMaterialError e) {
                throw new AssertionError(e.getMessage());
            }

            @Override
            public boolean onLoad(IEmbeddedMaterial material) {
                loaded[0] = material;
                return true;
            }
        });
        AppTesting.await(() -> loaded[0] != null);
        return loaded[0];
    }

    @Test
    public void kuaishouRewardVideoShowsTheListedCreative() throws Exception {
        awaitPlan(AdPlacementKeys.rewardVideoNormal, 2);
        int shows = reports("sdkshow");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final RewardVideoResult[] result = new RewardVideoResult[1];
        RewardVideoHelper.showRewardVideo(activity, null, new IRewardVideoListener() {
            @Override
            public void onComplete(RewardVideoResult r) {
                result[0] = r;
            }

            @Override
            public void onError(RewardVideoError e) {
                throw new AssertionError(e.getMessage());
            }
        });
        AppTesting.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        showsAndReports(dialog.getWindow().getDecorView(), "Kuaishou reward video", shows);
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(result[0].isVerified());
    }

    @Test
    public void juheBannerShowsTheListedCreative() throws Exception {
        awaitPlan(AdPlacementKeys.bannerNormal, 4);
        int shows = reports("sdkshow");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new BannerAdHelper(activity).loadBanner(null, 0);
        AppTesting.await(() -> activity.findViewById(R.id.adv_banner_container) != null
                && ((ViewGroup) activity.findViewById(R.id.adv_banner_container)).getChildCount() > 0);
        showsAndReports(activity.findViewById(R.id.adv_banner_container), "juhe banner", shows);
    }

    @Test
    public void baiduFeedShowsTheListedCreative() throws Exception {
        awaitPlan(AdPlacementKeys.bigZtjm, 1);
        int shows = reports("sdkshow");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IEmbeddedMaterial material = loadFeed(AdPlacementKeys.bigZtjm);
        // drawn in the layer's material view, as the layer renders a feed
        CommonMaterialView view = new CommonMaterialView(activity, null);
        activity.setContentView(view);
        MaterialViewSpec spec = new MaterialViewSpec();
        spec.context = activity;
        material.render(view, spec, null);
        shadowOf(Looper.getMainLooper()).idle();
        showsAndReports(view, "Baidu feed", shows);
    }

    @Test
    public void rewardDialogShowsAGdtFeedInItsAnimation() throws Exception {
        awaitPlan("rewarddialog", 1);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IEmbeddedMaterial material = loadFeed("rewarddialog");
        RewardDialogParams params = new RewardDialogParams();
        params.activity = activity;
        params.materialSpec = new MaterialViewSpec();
        params.materialSpec.context = activity;
        params.materialSpec.style = 2;
        final DialogInterface[] closed = new DialogInterface[1];
        params.listener = new RewardDialogListener() {
            public void onShow(DialogInterface d) {}
            public void onCancel(DialogInterface d) {}
            public void onButtonClick(DialogInterface d) {}
            public void onClose(DialogInterface d) {
                closed[0] = d;
            }
            public void onCountdownFinish(DialogInterface d) {}
            public void onDismiss(DialogInterface d) {}
            public void onAdShow() {}
            public void onAdClick() {}
            public void onAdvClose() {}
        };
        DialogLauncher.show(params, material);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // the style's animation frame sits where the layout's media view was and holds the media
        // view the material drew its video (the creative) in
        CommonMaterialView view = dialog.findViewById(R.id.adv_material_view);
        assertNull(view.findViewById(R.id.adv_media_view));
        View media = view.getMediaView().getRoot();
        ViewGroup frame = (ViewGroup) media.getParent();
        assertEquals(FrameLayout.class, frame.getClass());
        assertSame(view.getTitleBar().getParent(), frame.getParent());
        ArrayList<View> views = new ArrayList<>();
        media.findViewsWithText(views, "GDT feed video", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, views.size());
        assertTrue(media.isShown());
        dialog.findViewById(R.id.adv_header_close_view).performClick();
        assertSame(dialog, closed[0]);
        assertFalse(dialog.isShowing());
    }
}
