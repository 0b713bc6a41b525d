package cn.m4399.ad.advert.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.m4399.ad.support.AppContext;
import cn.m4399.ad.support.Result;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLauncherTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
    }

    @Test
    public void launchesAnInstalledApp() {
        ComponentName main = new ComponentName("com.example.minigame", "com.example.minigame.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        Result<Void> result = new AppLauncher().launchApp(app, "com.example.minigame");

        assertTrue(result.isSuccess());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void appOrGameBoxNotInstalledIsReported() {
        Result<Void> app404 = new AppLauncher().launchApp(app, "com.example.absent");
        assertFalse(app404.isSuccess());
        assertEquals("应用未安装", app404.getMessage());

        Result<Void> noBox = new AppLauncher().launchMiniGame(app, "42");
        assertEquals(21, noBox.getCode());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
