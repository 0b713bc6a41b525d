package cn.m4399.ad.advert.tracking;

import static com.elvatix.adunion.AdUnionTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import cn.m4399.ad.support.AppContext;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlNotifierTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void pingsEachUrlOnce() throws Exception {
        UrlNotifier.notifyAll(new JSONArray().put(server.baseUrl() + "/m4399ad/track/show?unit=a b")
                .put("").put(server.baseUrl() + "/m4399ad/track/show?unit=c"));

        waitFor(() -> server.received("/m4399ad/track/show").size() == 2);
        assertEquals("GET", server.received("/m4399ad/track/show").get(0).method);
        Thread.sleep(300);
        assertEquals(2, server.received("/m4399ad/track/").size());
    }

    @Test
    public void postsParamsWithoutTheUpperCaseKeys() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("unit", "u-video-1");
        params.put("Secret", "x");
        UrlNotifier.notifyUrlWithParams(server.baseUrl() + "/m4399ad/track/activate", params);

        waitFor(() -> server.received("/m4399ad/track/activate").size() == 1);
        StubServer.Request post = server.received("/m4399ad/track/activate").get(0);
        assertEquals("POST", post.method);
        JSONObject body = new JSONObject(post.bodyText());
        assertEquals("u-video-1", body.getString("unit"));
        assertEquals(1, body.length());
    }
}
