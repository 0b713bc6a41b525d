package com.fenvenex.xm.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.coke.Encryptor;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.branch.source.xm.XMSourcesTest;
import com.fenvenex.xm.XMConfig;
import com.fenvenex.xm.ad.AdInfo;
import com.fenvenex.xm.dispatch.AdEventDispatcher;
import com.fenvenex.xm.dispatch.XMSdkManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * A click on a download ad with a deep link opens it; installs are reported. (The click that
 * downloads the APK and opens the installer is GameAdsTest's, through the game's banner.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.fenvenex.xm"})
public class AdDownloadTest {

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
