package com.lannonex.assassin.module.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.google.gson.Gson;
import com.lannonex.assassin.R;
import com.lannonex.assassin.module.resdownload.bean.VersionBean;
import com.renveza.common.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/** The app update job: UpdateHelper shows the update dialog, which downloads the new apk and opens the installer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateHelperTest {

    private final byte[] apk = "assassin 26".getBytes();
    private final List<String> events = new ArrayList<>();
    private StubServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        network(ConnectivityManager.TYPE_WIFI);
        // FileProvider keeps its paths per authority for the JVM; each test has its own folders.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    @After
    public void tearDown() {
        UpdateHelper.clearCallback();
        server.stop();
    }

    private View showDialog(String force) {
        VersionBean bean = new Gson().fromJson("{\"type\":\"2\",\"version_no\":\"1.3.0\",\"force\":\"" + force
                + "\",\"size\":\"12M\",\"content\":\"fixes\",\"download_url\":\"" + server.baseUrl() + "/app/assassin.apk\"}",
                VersionBean.class);
        UpdateHelper.checkUpdate(activity, bean, new UpdateHelper.UpdateListener() {
            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onConfirm() {
                events.add("confirm");
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        return dialog.getDialog().findViewById(R.id.update_ok).getRootView();
    }

    @Test
    public void confirmedUpdateGoesOnAndDownloadsTheApk() throws Exception {
        View root = showDialog("0");
        root.findViewById(R.id.update_ok).performClick();
        assertEquals("cancel", events.get(0));
        for (int i = 0; i < 200 && events.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("confirm", events.get(1));
        File file = new File(activity.getExternalCacheDir(), "assassin.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertInstallerStarted();
    }

    @Test
    public void forcedUpdateWaitsForWifiAndStaysUntilInstalled() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        View root = showDialog("1");
        root.findViewById(R.id.update_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请连接 Wi-Fi 后再升级", ShadowToast.getTextOfLatestToast());
        network(ConnectivityManager.TYPE_WIFI);
        root.findViewById(R.id.update_ok).performClick();
        for (int i = 0; i < 200 && !new File(activity.getExternalCacheDir(), "assassin.apk").exists(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertInstallerStarted();
        assertEquals("[confirm]", events.toString());
        assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().isShowing());
    }

    private void network(int type) {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void assertInstallerStarted() {
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.lannonex.assassin.FileProvider", install.getData().getAuthority());
    }

    @Test
    public void optionalUpdateCanBeDeclinedForcedCannot() {
        View root = showDialog("1");
        assertEquals(View.GONE, root.findViewById(R.id.update_close).getVisibility());
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog")).dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();
        root = showDialog("0");
        assertEquals(View.VISIBLE, root.findViewById(R.id.update_close).getVisibility());
        root.findViewById(R.id.update_close).performClick();
        assertEquals("[cancel]", events.toString());
    }
}
