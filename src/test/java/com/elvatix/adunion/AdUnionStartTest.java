package com.elvatix.adunion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvatix.adunion.core.AdCore;
import com.elvatix.adunion.core.data.AdPositionRepository;
import com.mintegral.msdk.MIntegralSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.m4399.ad.advert.AdManager;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdUnionStartTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = AdUnionTesting.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startLoadsPositionsAndStartsThePlatformSdks() {
        assertNull(AdUnionTesting.startAdUnion("3616"));

        assertNotNull(AdCore.getInstance());
        assertEquals("3616", server.received("/adunion/config").get(0).params.get("appId"));
        assertEquals(3, AdPositionRepository.getMeta("1", "1001").positions.size());
        assertEquals("toutiao", AdPositionRepository.getAdPositionMeta("3", "3001").positions.get(0).platformName);
        assertNull(AdPositionRepository.getMeta("3", "1001"));
        // Media4399Initializer and MobvistaInitializer ran with the configured keys
        assertTrue(AdManager.getInstance().isSdkInited());
        assertEquals("3616", AdManager.getInstance().getAppId());
        assertTrue(MIntegralSDK.isStarted());
    }

    @Test
    public void startOfAnUnknownAppFails() {
        String failure = AdUnionTesting.startAdUnion("no-such-app");
        assertTrue(failure, failure.contains("unknown app"));
    }
}
