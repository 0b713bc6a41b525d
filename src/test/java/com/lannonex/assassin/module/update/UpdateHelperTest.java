package com.lannonex.assassin.module.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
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

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The app update job: UpdateHelper shows the update dialog, which downloads the new apk. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateHelperTest {

    private final byte[] apk = "not really an apk".getBytes();
    private final List<String> events = new ArrayList<>();
    private StubServer server;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        server.route("/app-1.3.0.apk", r -> new StubServer.Response(200, "application/octet-stream", apk));
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        UpdateHelper.clearCallback();
        server.stop();
    }

    private View showDialog(String force) {
        VersionBean bean = new Gson().fromJson("{\"type\":\"2\",\"version_no\":\"1.3.0\",\"force\":\"" + force
                + "\",\"size\":\"12M\",\"content\":\"fixes\",\"download_url\":\"" + server.baseUrl() + "/app-1.3.0.apk\"}",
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
        File file = new File(activity.getExternalCacheDir(), "app-1.3.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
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
