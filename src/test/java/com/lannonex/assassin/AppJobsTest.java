package com.lannonex.assassin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lannonex.assassin.common.net.ResponseCallback;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.gamelog.upload.GameLogUploader;
import com.lannonex.assassin.module.login.api.LoginManager;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.module.resdownload.DownloadFileUtils;
import com.lannonex.assassin.module.resdownload.api.GameApi;
import com.lannonex.assassin.module.resdownload.bean.VersionBean;
import com.lannonex.assassin.module.resdownload.cache.ResourceUtils;
import com.lannonex.assassin.util.AppPrefs;
import com.lannonex.assassin.utils.SharedPrefUtils;
import com.renveza.common.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.Callable;

import stubserver.AppRoutes;
import stubserver.StubServer;

/**
 * The app's jobs against its stand-in backend: login with a 4399 account, the game-log upload,
 * the version check that hands out new game resources and their unpacking, and the privacy flag
 * read back at the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppJobsTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        System.setProperty("shadow.ad.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        AppContext.setApplication(app);
        AppContext.setContext(app);
    }

    @After
    public void tearDown() {
        System.clearProperty("shadow.ad.server");
        server.stop();
        AppRoutes.latestResourceVersion = "202012211900";
    }

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginWith4399AccountLogsTheUserInAtTheBackend() throws Exception {
        LoginInfo info = new LoginInfo();
        info.setNickname("hero");
        info.setOpenId("4399-uid-1");
        info.setUnionid("4399-uid-1");
        final User[] result = new User[1];
        LoginManager.getInstance().loginThirdParty(info, new LoginManager.Callback2<User>() {
            @Override
            public void onSuccess(User user) {
                result[0] = user;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        await(() -> result[0] != null);

        assertEquals("25", server.received("/ucenter/login/otherLogin").get(0).params.get("usertype"));
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(result[0].getAccid(), UserManager.getInstance().getAccid());
    }

    @Test
    public void gameLogReachesTheServerDecrypted() throws Exception {
        GameLogUploader.recordLog("{\"event\":\"level_up\"}");
        await(() -> !AppRoutes.gameLogs().isEmpty());

        assertTrue(AppRoutes.gameLogs().get(AppRoutes.gameLogs().size() - 1).contains("level_up"));
    }

    @Test
    public void newerResourcesAreOfferedDownloadedAndUnpacked() throws Exception {
        DownloadFileUtils.setRootDir(app.getExternalFilesDir("mopgame"));
        final VersionBean[] none = new VersionBean[]{new VersionBean()};
        final boolean[] answered = new boolean[1];
        GameApi.getInstance().fetchVersionInfo(new ResponseCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean bean) {
                none[0] = bean;
                answered[0] = true;
            }
        });
        await(() -> answered[0]);
        assertNull("nothing newer: no version body", none[0]);

        AppRoutes.latestResourceVersion = "202112211900";
        final VersionBean[] offered = new VersionBean[1];
        GameApi.getInstance().fetchVersionInfo(new ResponseCallback<VersionBean>() {
            @Override
            public void onSuccess(VersionBean bean) {
                offered[0] = bean;
            }
        });
        await(() -> offered[0] != null);
        assertEquals("1", offered[0].getType());

        File zip = new File(app.getCacheDir(), "game.zip");
        try (java.io.InputStream in = new java.net.URL(offered[0].getDownload_url()).openStream()) {
            java.nio.file.Files.copy(in, zip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        final boolean[] unpacked = new boolean[1];
        ResourceUtils.downloadResource(app, zip, new ResourceUtils.Callback2() {
            @Override
            public void onSuccess() {
                unpacked[0] = true;
            }

            @Override
            public void onFailure() {
            }
        });
        await(() -> unpacked[0]);
        assertEquals("202112211900", ResourceUtils.getLatestVersion());
    }

    @Test
    public void privacyAgreementIsReadBackAtTheNextStart() {
        String key = "com_lannonex_assassin_has_Accept_Agreement";
        assertTrue(!AppPrefs.getBoolean(app, key, false));
        SharedPrefUtils.putBoolean(app, key, true);
        assertTrue(AppPrefs.getBoolean(app, key, false));
    }
}
