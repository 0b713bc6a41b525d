package com.lannonex.assassin.game;

import static com.lannonex.assassin.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.source.RewardVideoMaterial;
import com.fenvenex.xm.activity.XMLandingActivity;
import com.fenvenex.xm.activity.XMRewardVideoActivity;
import com.fenvenex.xm.dialog.InterstitialDialog;
import com.lannonex.assassin.AppTesting;
import com.lannonex.assassin.R;
import com.lannonex.assassin.application.MopApplication;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.home.ui.MainActivity;
import com.lannonex.assassin.module.login.api.LoginManager;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.login.bean.User;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import stubserver.AppRoutes;
import stubserver.StubServer;

/**
 * The game's ads: getNativeAds through the engine's jsToNative into JsApi, the ad helpers, the mediation layer, XM.
 * The layer starts once per process, so these run in a sandbox of their own (the package named only keys it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MopApplication.class, instrumentedPackages = {"com.lannonex.assassin.game.ads"})
public class GameAdsTest {
    private static final String PAGE = AppRoutes.gamePage;
    private static final String AD_PATH = "/sdknative/appmaterial";
    private static final String LOADED_PATH = "/apppubliclogs/sdkreturn";
    private static StubServer server;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer(0).start();
        System.setProperty("shadow.ad.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("shadow.ad.server");
        server.stop();
    }

    @After
    public void tearDown() {
        AppRoutes.gamePage = PAGE;
        RewardVideoMaterial.showing = false;
    }

    /** A player logs in, then the app starts its game, whose page makes the given getNativeAds call. */
    private void startGameAsking(String pageType, String kind, boolean preload) throws Exception {
        LoginInfo info = new LoginInfo();
        info.setOpenId("4399-uid-7");
        info.setUnionid("4399-uid-7");
        LoginManager.getInstance().loginThirdParty(info, new LoginManager.Callback2<User>() {
            public void onSuccess(User user) {
                UserManager.getInstance().saveUser(user);
            }

            public void onFailure(String msg) {
            }
        });
        await(() -> UserManager.getInstance().isLoggedIn());
        AppRoutes.gamePage = PAGE + "jsToNative " + call(pageType, kind, preload) + "\n";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.startGame();
    }

    private static String call(String pageType, String kind, boolean preload) {
        return "{\"method\":\"getNativeAds\",\"params\":\"{\\\"page_type\\\":\\\"" + pageType + "\\\",\\\"\\\":\\\""
                + kind + "\\\",\\\"preload\\\":" + preload + "}\",\"callbackName\":\"onAd\"}";
    }

    private EgretGameView engine() throws Exception {
        return AppTesting.engine(activity);
    }

    private String startedActivity() throws Exception {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bannerTheGameAsksForIsLoadedForTheAppsTypeAndShown() throws Exception {
        int shown = server.received("/xm/track/show").size();
        startGameAsking("bannerjblq", "banner", false);
        await(() -> server.received("/xm/track/show").size() > shown);
        List<StubServer.Request> requests = server.received(AD_PATH);
        assertEquals("xm_banner", requests.get(requests.size() - 1).params.get("tagid"));
    }

    @Test
    public void bannerClickedDownloadsItsAppOpensTheInstallerAndReportsIt() throws Exception {
        // the device has free storage
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        int shown = server.received("/xm/track/show").size();
        startGameAsking("bannerjblq", "banner", false);
        await(() -> server.received("/xm/track/show").size() > shown);
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ((ViewGroup) views.get(views.size() - 1)).getChildAt(0).performClick();
        await(() -> server.received("/xm/track/install-start").size() == 1);
        // the installer gets the apk through the app's FileProvider, from the application the ad layer started with
        Application app = (Application) HostDelegate.getInstance().getContext();
        Instrumentation started = ((ActivityThread) ReflectionHelpers.getField(app.getBaseContext(), "mMainThread")).getInstrumentation();
        String apk = ReflectionHelpers.<Intent>callInstanceMethod(shadowOf(started), "getNextStartedActivity").getDataString();
        assertTrue(apk, apk.startsWith("content://com.lannonex.assassin.FileProvider/"));
        assertEquals(1, server.received("/xm/track/dl-start").size());
        assertEquals(1, server.received("/xm/track/dl-finish").size());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        await(() -> server.received("/xm/track/install-finish").size() == 1);
        assertEquals(1, server.received("/xm/track/install-finish").size());
    }

    @Test
    public void interstitialTheGameAsksForSendsItsCloseTracking() throws Exception {
        int closed = server.received("/xm/track/close").size();
        startGameAsking("insertgame", "feed", false);
        await(() -> ShadowDialog.getLatestDialog() instanceof InterstitialDialog);
        ShadowDialog.getLatestDialog().findViewById(com.fenvenex.mediation.R.id.xm_iv_close).performClick();
        await(() -> server.received("/xm/track/close").size() > closed);
        assertEquals(closed + 1, server.received("/xm/track/close").size());
    }

    @Test
    public void trackingFormOfTheGamesInterstitialCarriesThePhonesOaid() throws Exception {
        // a vivo phone: its id service with its provider
        ShadowBuild.setManufacturer("vivo");
        PackageInfo idService = new PackageInfo();
        idService.packageName = "com.vivo.vms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(idService);
        Robolectric.setupContentProvider(OaidProvider.class, "com.vivo.vms.IdProvider");
        int forms = server.received("/xm/track/form").size();
        startGameAsking("insertgame", "feed", false);
        await(() -> ShadowDialog.getLatestDialog() instanceof InterstitialDialog);
        ShadowDialog.getLatestDialog().findViewById(com.fenvenex.mediation.R.id.adv_action_view).performClick();
        WebView page = (WebView) ((ViewGroup) Robolectric.buildActivity(XMLandingActivity.class).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "fenvenex://mediation/tracking/%7B%7D");
        await(() -> server.received("/xm/track/form").size() > forms);
        String form = new String(Base64.getUrlDecoder().decode(
                server.received("/xm/track/form").get(forms).params.get("rOSwHu")), StandardCharsets.UTF_8);
        assertTrue(form, form.contains("\"oaid\":\"oaid-7\""));
    }

    /** The vivo id service's provider: one row, the OAID in its "value" column. */
    public static class OaidProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
            cursor.addRow(new Object[] {"oaid-7"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void preloadedRewardVideoIsShownWithoutAnotherRequest() throws Exception {
        int before = server.received(AD_PATH).size();
        int loaded = server.received(LOADED_PATH).size();
        startGameAsking("rewardvideoqdsb", "video_reward", true);
        await(() -> server.received(LOADED_PATH).size() > loaded);
        engine().handleJsMessage(call("rewardvideoqdsb", "video_reward", false));
        assertEquals(XMRewardVideoActivity.class.getName(), startedActivity());
        assertEquals(before + 1, server.received(AD_PATH).size());
    }
}
