package com.fenvenex.xm.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.coke.Encryptor;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.branch.source.xm.XMSourcesTest;
import com.fenvenex.xm.InterstitialAd;
import com.fenvenex.xm.XMConfig;
import com.fenvenex.xm.ad.AdInfo;
import com.fenvenex.xm.dialog.InterstitialDialog;
import com.fenvenex.xm.dispatch.AdEventDispatcher;
import com.fenvenex.xm.dispatch.XMSdkManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import stubserver.StubServer;

/**
 * A user's click on a download ad fetches its APK from the ad's download URL into the SDK's
 * download folder, and the ad's button follows the download; installs are reported.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.fenvenex.xm"})
public class AdDownloadTest {

    @Test
    public void clickOnDownloadAdDownloadsTheApk() throws Exception {
        StubServer server = XMSourcesTest.startMediation();
        XMSdkManager.init(RuntimeEnvironment.getApplication(), new XMConfig.Builder().build());
        // the device has free storage
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 100000, 100000);
        // any real APK serves: the one the build made of the app's resources
        Properties config = new Properties();
        try (InputStream in = getClass().getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        final byte[] apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
        server.route("/xm/apk/game.apk", request -> new StubServer.Response(200, "application/vnd.android.package-archive", apk));

        JSONObject json = new JSONObject()
                .put("adid", "download-1")
                .put("title", "Game")
                .put("appname", "Game")
                .put("packagename", "com.example.game")
                .put("events", new JSONObject().put("2000", new JSONArray().put(server.baseUrl() + "/xm/track/dl-start"))
                        .put("2001", new JSONArray().put(server.baseUrl() + "/xm/track/dl-finish"))
                        .put("2002", new JSONArray().put(server.baseUrl() + "/xm/track/install-start"))
                        .put("2003", new JSONArray().put(server.baseUrl() + "/xm/track/install-finish")))
                .put("download", new JSONObject().put("ispull", "1").put("downloadurl", server.baseUrl() + "/xm/apk/game.apk"));
        final AdInfo ad = new AdInfo(json, new AdInfo.AdConfig("page", "app", "tag"));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialDialog dialog = new InterstitialDialog(host, ad, new InterstitialAd.InterstitialListener() {
            @Override
            public void onAdClose() {
            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onAdShow() {
            }
        });
        dialog.show();
        TextView action = dialog.findViewById(R.id.adv_action_view);
        assertEquals("立即下载", action.getText().toString());
        action.performClick();

        XMSourcesTest.await(50, new XMSourcesTest.Condition() {
            @Override
            public boolean met() {
                return ad.getResult() != null && ad.getResult().getStatus() == 2;
            }
        });
        assertEquals(2, ad.getResult().getStatus());
        File file = new File(ad.getLocalPath());
        assertEquals(apk.length, file.length());
        assertEquals("安装应用", action.getText().toString());
        assertTrue(server.received("/xm/apk/game.apk").size() >= 1);
        shadowOf(Looper.getMainLooper()).idle();
        // the installer gets the APK through the app's FileProvider, and start, finish and install are tracked
        assertEquals("content", startedBySdk().getData().getScheme());
        XMSourcesTest.await(50, new XMSourcesTest.Condition() {
            @Override
            public boolean met() {
                return !server.received("/xm/track/install-start").isEmpty();
            }
        });
        assertEquals(1, server.received("/xm/track/dl-start").size());
        assertEquals(1, server.received("/xm/track/dl-finish").size());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        XMSourcesTest.await(50, new XMSourcesTest.Condition() {
            @Override
            public boolean met() {
                return !server.received("/xm/track/install-finish").isEmpty();
            }
        });
        assertEquals(1, server.received("/xm/track/install-finish").size());
    }

    @Test
    public void clickOnDownloadAdWithDeepLinkOpensItAndTracksIt() throws Exception {
        final StubServer server = XMSourcesTest.startMediation();
        JSONObject json = new JSONObject().put("adid", "link-1").put("packagename", "com.example.linked")
                .put("deeplink", "linked://home")
                .put("events", new JSONObject().put("3002", new JSONArray().put(server.baseUrl() + "/xm/track/link-ok"))
                        .put("3004", new JSONArray().put(server.baseUrl() + "/xm/track/link-open")))
                .put("download", new JSONObject().put("ispull", "1").put("downloadurl", server.baseUrl() + "/xm/apk/linked.apk"));
        AdEventDispatcher.handleAdClick(new AdInfo(json, new AdInfo.AdConfig("page", "app", "tag")), true);
        assertEquals("linked://home", startedBySdk().getDataString());
        XMSourcesTest.await(50, new XMSourcesTest.Condition() {
            @Override
            public boolean met() {
                return server.received("/xm/track/link").size() == 2;
            }
        });
        assertEquals(1, server.received("/xm/track/link-open").size());
        assertEquals(1, server.received("/xm/track/link-ok").size());
    }

    @Test
    public void installedAppIsReported() throws Exception {
        final StubServer server = XMSourcesTest.startMediation();
        // the SDK starts with this process's application and listens for installs on it
        Application application = RuntimeEnvironment.getApplication();
        XMSdkManager.init(application, new XMConfig.Builder().build());
        application.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.installed")));
        XMSourcesTest.await(50, new XMSourcesTest.Condition() {
            @Override
            public boolean met() {
                return "{\"packageName\":\"com.example.installed\"}".equals(installReport(server));
            }
        });
        assertEquals("{\"packageName\":\"com.example.installed\"}", installReport(server));
    }

    /** The next activity the SDK started, through the application it was set up with (maybe an earlier test's). */
    private static Intent startedBySdk() {
        Object thread = ReflectionHelpers.getField(((Application) HostDelegate.getInstance().getContext()).getBaseContext(), "mMainThread");
        return ReflectionHelpers.callInstanceMethod(shadowOf(((ActivityThread) thread).getInstrumentation()), "getNextStartedActivity");
    }

    /** The "additional" field of the latest install report (followpath 10006), decoded. */
    private static String installReport(StubServer server) {
        String last = null;
        for (StubServer.Request r : server.received("/apppubliclogs/sdkreport")) {
            if ("10006".equals(Encryptor.encrypt(r.params.get("followpath")))) {
                last = Encryptor.encrypt(r.params.get("additional"));
            }
        }
        return last;
    }
}
