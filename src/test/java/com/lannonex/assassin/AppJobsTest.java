package com.lannonex.assassin;

import static com.lannonex.assassin.AppTesting.await;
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
import com.lannonex.assassin.module.resdownload.DownloadListener2;
import com.lannonex.assassin.module.resdownload.GameResourceDownloader;
import com.lannonex.assassin.module.resdownload.api.GameApi;
import com.lannonex.assassin.module.resdownload.bean.VersionBean;
import com.lannonex.assassin.module.resdownload.cache.ResourceUtils;
import com.lannonex.assassin.module.login.api.UserApi;
import com.lannonex.assassin.pay.PayHelper;
import com.lannonex.assassin.pay.bean.OrderInfo;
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
import java.util.HashMap;
import java.util.Map;

import stubserver.AppRoutes;
import stubserver.StubServer;

/**
 * The app's jobs against its stand-in backend: login with a 4399 account, phone + SMS login, the
 * game-log upload, the version check that hands out new game resources and their unpacking, an
 * order that stays unpaid until the server has it paid, and the privacy flag read back at the next
 * start.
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

    @Test
    public void loginWith4399AccountLogsTheUserInAtTheBackend() throws Exception {
        LoginInfo info = new LoginInfo();
        info.setNickname("流星侠");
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
        assertEquals("流星侠", server.received("/ucenter/login/otherLogin").get(0).params.get("nickname"));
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

    /** The resource archive the server hands out for version 202112211900. */
    private byte[] resourceArchive() throws Exception {
        try (java.io.InputStream in = new java.net.URL(server.baseUrl() + "/game/resource/202112211900.zip").openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aResourceDownloadOverAPartialFileTheServerSendsWholeKeepsOneArchive() throws Exception {
        String url = server.baseUrl() + "/game/resource/202112211900.zip";
        byte[] whole = resourceArchive();
        File partial = GameResourceDownloader.getInstance().getResourceFile(app, "202112211900");
        java.nio.file.Files.write(partial.toPath(), java.util.Arrays.copyOf(whole, whole.length / 2));
        final File[] done = new File[1];
        GameResourceDownloader.getInstance().download(app, url, "202112211900", new DownloadListener2() {
            @Override
            public void onStart(long length) {
            }

            @Override
            public void onComplete(File file) {
                done[0] = file;
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onProgress(long length) {
            }
        });
        await(() -> done[0] != null);
        assertEquals(whole.length, done[0].length());
    }

    @Test
    public void aCutResourceArchiveIsReportedAsAnUnpackFailure() throws Exception {
        DownloadFileUtils.setRootDir(app.getExternalFilesDir("mopgame"));
        byte[] whole = resourceArchive();
        File zip = new File(app.getCacheDir(), "cut.zip");
        java.nio.file.Files.write(zip.toPath(), java.util.Arrays.copyOf(whole, whole.length / 2));
        final String[] outcome = new String[1];
        ResourceUtils.downloadResource(app, zip, new ResourceUtils.Callback2() {
            @Override
            public void onSuccess() {
                outcome[0] = "unpacked";
            }

            @Override
            public void onFailure() {
                outcome[0] = "failed";
            }
        });
        await(() -> outcome[0] != null);
        assertEquals("failed", outcome[0]);
    }

    @Test
    public void anErrorPageForTheSmsCodeIsAFailure() throws Exception {
        server.route("/ucenter/login/verificationCode", r -> StubServer.Response.text("<html>502</html>"));
        final String[] failed = new String[1];
        UserApi.getInstance().requestVerificationCode(this, "13800000001", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(String c, String msg) {
                failed[0] = "failed";
            }
        });
        await(() -> failed[0] != null);
        assertEquals("failed", failed[0]);
    }

    @Test
    public void smsLoginNeedsTheCodeThatWasSent() throws Exception {
        final String[] sent = new String[1];
        UserApi.getInstance().requestVerificationCode(this, "13800000000", new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                sent[0] = "sent";
            }
        });
        await(() -> sent[0] != null);
        String code = AppRoutes.smsCode("13800000000");

        final String[] failure = new String[1];
        UserApi.getInstance().mobileLogin("13800000000", "000000".equals(code) ? "111111" : "000000", new ResponseCallback<User>() {
            @Override
            public void onSuccess(User data) {
            }

            @Override
            public void onFailure(String c, String msg) {
                failure[0] = msg;
            }
        });
        await(() -> failure[0] != null);
        assertEquals("验证码错误", failure[0]);

        final User[] user = new User[1];
        UserApi.getInstance().mobileLogin("13800000000", code, new ResponseCallback<User>() {
            @Override
            public void onSuccess(User data) {
                user[0] = data;
            }
        });
        await(() -> user[0] != null);
        assertEquals("13800000000", user[0].getMobile());
    }

    @Test
    public void anOrderIsPaidOnlyOnceTheServerSaysSo() throws Exception {
        Map<String, String> commodity = new HashMap<>();
        commodity.put("commodityId", "vip30");
        commodity.put("price", "30");
        final OrderInfo[] order = new OrderInfo[1];
        PayHelper.createOrder(app, commodity, new PayHelper.ResultCallback<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo info) {
                order[0] = info;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        await(() -> order[0] != null);

        final String[] outcome = new String[1];
        PayHelper.PayStatusCallback status = new PayHelper.PayStatusCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccessData(String data) {
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                outcome[0] = "error:" + errorMsg;
            }

            @Override
            public void onComplete() {
                outcome[0] = "paid";
            }
        };
        PayHelper.queryPayOrder(app, order[0].getOrderId(), "WX", status);
        await(() -> outcome[0] != null);
        assertEquals("error:订单未支付", outcome[0]);

        AppRoutes.setPaid(order[0].getOrderId());
        outcome[0] = null;
        PayHelper.queryPayOrder(app, order[0].getOrderId(), "WX", status);
        await(() -> outcome[0] != null);
        assertEquals("paid", outcome[0]);
    }

    @Test
    public void privacyAgreementIsReadBackAtTheNextStart() {
        String key = "com_lannonex_assassin_has_Accept_Agreement";
        assertTrue(!AppPrefs.getBoolean(app, key, false));
        SharedPrefUtils.putBoolean(app, key, true);
        assertTrue(AppPrefs.getBoolean(app, key, false));
    }
}
