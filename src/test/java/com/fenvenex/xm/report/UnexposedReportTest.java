package com.fenvenex.xm.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvenex.shadow.branch.source.xm.XMSourcesTest;
import com.fenvenex.xm.dispatch.AdInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubserver.StubServer;

/**
 * Ads that were loaded but never shown have their unexposed URLs reported, with the process-over
 * cause, two minutes after the next start; a shown ad's are dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = {"com.fenvenex.xm"})
public class UnexposedReportTest {

    private static AdInfo ad(StubServer server, String id) throws Exception {
        JSONObject json = new JSONObject().put("adid", id)
                .put("unexposed", new JSONArray().put(server.baseUrl() + "/xm/track/unexposed/" + id + "?cause=__UNEXPOSED_CAUSE__"));
        return new AdInfo(json, new AdInfo.AdConfig("page", "app", "tag"));
    }

    @Test
    public void unshownAdsAreReportedAtTheNextStart() throws Exception {
        final StubServer server = XMSourcesTest.startMediation();
        AdInfo unshown = ad(server, "unshown");
        AdInfo shown = ad(server, "shown");
        UnexposedReportManager.cacheTimeOutUrls(Arrays.asList(unshown, shown));
        shown.reportShow(320, 480);

        // the next start
        UnexposedReportManager.register();
        XMSourcesTest.await(10000, new XMSourcesTest.Condition() {
            @Override
            public boolean met() {
                return !server.received("/xm/track/unexposed/unshown").isEmpty();
            }
        });
        assertEquals("1002", server.received("/xm/track/unexposed/unshown").get(0).params.get("cause"));
        assertTrue(server.received("/xm/track/unexposed/shown").isEmpty());
    }
}
