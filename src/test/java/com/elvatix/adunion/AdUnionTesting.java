package com.elvatix.adunion;

import android.app.Application;

import com.elvatix.adunion.core.AdCore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import cn.m4399.ad.advert.AdManager;
import stubserver.StubServer;

/**
 * Starts the stand-in server, points the AdUnion and 4399 ad server settings at it and starts
 * AdUnion the way AdUnionStarter does.
 */
public final class AdUnionTesting {

    private AdUnionTesting() {
    }

    public static StubServer startServer() throws Exception {
        StubServer server = new StubServer(0).start();
        System.setProperty(AdCore.SERVER_PROPERTY, server.baseUrl());
        System.setProperty(AdManager.SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    /** g.a(app, "3616", callback) and waits for its answer; returns the failure or null. */
    public static String startAdUnion(String appId) {
        Application app = RuntimeEnvironment.getApplication();
        final String[] outcome = new String[1];
        g.a(app, appId, new c.d() {
            @Override
            public void a() {
                outcome[0] = "";
            }

            @Override
            public void a(String msg) {
                outcome[0] = msg;
            }
        });
        waitFor(() -> outcome[0] != null);
        return outcome[0].isEmpty() ? null : outcome[0];
    }

    /** Runs the main looper until the condition holds; the work runs on other threads meanwhile. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                    System.out.println(item.tag + ": " + item.msg);
                }
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
