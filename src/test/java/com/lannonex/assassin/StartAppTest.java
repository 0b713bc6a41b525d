package com.lannonex.assassin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannonex.assassin.application.MopApplication;
import com.lannonex.assassin.module.home.ui.MainActivity;
import com.lannonex.assassin.module.splash.dialog.PrivacyPolicyDialog;
import com.lannonex.assassin.module.splash.ui.SplashLoadResourceLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import stubserver.StubServer;

/**
 * The start: the application from the manifest (MopApplication, main process), then the launcher
 * MainActivity, its looper run against the stand-in servers (the settings shadow.ad.server and
 * m4399.operate.host point the *.example hosts at them). It checks the splash and the privacy dialog, agrees like a user who
 * also grants the permissions asked for, runs on, and writes what the screen shows to
 * target/start-screen.txt (or the file named by -Dstart.dump).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    private static StubServer server;

    @BeforeClass
    public static void startServers() throws IOException {
        server = new StubServer(0).start();
        System.setProperty("shadow.ad.server", server.baseUrl());
        System.setProperty("m4399.operate.host", server.baseUrl());
    }

    @AfterClass
    public static void stopServers() {
        System.clearProperty("shadow.ad.server");
        System.clearProperty("m4399.operate.host");
        server.stop();
    }

    @Test
    public void startShowsSplashAndPrivacyAndAgreeingMovesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MopApplication);
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        runLooper(500);

        View splash = activity.getWindow().getDecorView().findViewWithTag(SplashLoadResourceLayout.TAG);
        assertNotNull("splash over the game", splash);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("privacy dialog", dialog instanceof PrivacyPolicyDialog && dialog.isShowing());
        assertTrue(server.received("/config/version-info").isEmpty());

        ((PrivacyPolicyDialog) dialog).getAgreeView().performClick();
        for (int i = 0; i < 100 && server.received("/config/version-info").isEmpty(); i++) {
            runLooper(50);
        }
        runLooper(1000);
        dump(activity, new File(System.getProperty("start.dump", "target/start-screen.txt")));

        assertFalse(dialog.isShowing());
        assertEquals(1, server.received("/config/version-info").size());
    }

    private static void runLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private static void dump(MainActivity activity, File file) throws IOException {
        file.getParentFile().mkdirs();
        try (Writer out = new FileWriter(file)) {
            out.write("Activity: " + activity.getClass().getName() + "\n");
            write(out, activity.getWindow().getDecorView(), 0);
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    out.write("Dialog: " + d.getClass().getName() + "\n");
                    write(out, d.getWindow().getDecorView(), 1);
                }
            }
            out.write("Requests: " + server.received("/").size() + "\n");
            for (StubServer.Request r : server.received("/")) {
                out.write("  " + r.method + " " + r.path + "\n");
            }
        }
    }

    private static void write(Writer out, View view, int depth) throws IOException {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                // an id without a name
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.write(line.append('\n').toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                write(out, group.getChildAt(i), depth + 1);
            }
        }
    }
}
