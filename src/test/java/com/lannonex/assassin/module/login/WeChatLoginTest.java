package com.lannonex.assassin.module.login;

import static com.lannonex.assassin.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.lannonex.assassin.AppTesting;
import com.lannonex.assassin.R;
import com.lannonex.assassin.module.home.ui.MainActivity;
import com.lannonex.assassin.module.login.api.LoginManager;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.AppRoutes;
import stubserver.StubServer;
import stubserver.WeChatRoutes;

/**
 * The game's bindWX from the app's start, with WeChat on the phone: WeChat's answer comes back to
 * WXEntryActivity, its code is exchanged at the stand-in sign-in server and the account is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    private StubServer server;
    private Application app;
    private String page;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        System.setProperty("shadow.ad.server", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        shadowOf(app.getPackageManager()).installPackage(wechat);
        page = AppRoutes.gamePage;
    }

    @After
    public void tearDown() {
        AppRoutes.gamePage = page;
        System.clearProperty("shadow.ad.server");
        server.stop();
    }

    /** A logged-in player's game calls bindWX; returns WeChat's sign-in request. */
    private SendAuth.Req gameCallsBindWX() throws Exception {
        logInAndCallBindWX();
        Intent[] toWeChat = new Intent[1];
        await(() -> (toWeChat[0] = shadowOf(app).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(toWeChat[0].getComponent().getPackageName()));
        return new SendAuth.Req(toWeChat[0].getExtras());
    }

    private void logInAndCallBindWX() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        LoginInfo info = new LoginInfo();
        info.setOpenId("4399-wx");
        info.setUnionid("4399-wx");
        final User[] user = new User[1];
        LoginManager.getInstance().loginThirdParty(info, new LoginManager.Callback2<User>() {
            @Override
            public void onSuccess(User result) {
                user[0] = result;
            }

            @Override
            public void onFailure(String msg) {
            }
        });
        await(() -> user[0] != null);
        AppRoutes.gamePage = "jsToNative {\"method\":\"bindWX\",\"params\":\"{}\",\"callbackName\":\"onBindWX\"}\n";
        controller.get().startGame();
    }

    /** WeChat's answer as the WeChat app sends it, handed to the Activity it starts. */
    private void weChatAnswers(SendAuth.Req req, int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        ActivityInfo entry = app.getPackageManager().resolveActivity(answer, 0).activityInfo;
        assertTrue(entry.name.equals(WXEntryActivity.class.getName()) && entry.exported);
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get().isFinishing());
    }

    private List<String> sentToGame() throws Exception {
        return AppTesting.engine(controller.get()).getSentToGame();
    }

    @Test
    public void weChatsCodeBindsTheAccountAndAnswersTheGame() throws Exception {
        SendAuth.Req req = gameCallsBindWX();
        weChatAnswers(req, BaseResp.ErrCode.ERR_OK, WeChatRoutes.issueCode(app.getString(R.string.wx_app_id), "wx-hero"));
        await(() -> sentToGame().contains("onBindWX {\"status\":1}"));

        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("wx-hero", server.received("/ckcsmould_ucenter/login/bindOther").get(0).params.get("nickname"));
        assertTrue(sentToGame().toString(), sentToGame().contains("onBindWX {\"status\":1}"));
    }

    @Test
    public void aFailedUserInfoRequestFailsTheGamesCall() throws Exception {
        server.route("/ucenter/login/getUserInfo", r -> new StubServer.Response(500, "text/plain", new byte[0]));
        logInAndCallBindWX();
        await(() -> sentToGame().stream().anyMatch(s -> s.startsWith("onBindWX ")));

        assertTrue(sentToGame().toString(), sentToGame().contains("onBindWX {\"status\":-10000}"));
    }

    @Test
    public void aCancelledAnswerFailsTheGamesCall() throws Exception {
        weChatAnswers(gameCallsBindWX(), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        await(() -> sentToGame().stream().anyMatch(s -> s.startsWith("onBindWX ")));

        assertTrue(server.received("/sns/").isEmpty());
        assertTrue(server.received("/ckcsmould_ucenter/login/bindOther").isEmpty());
        assertTrue(sentToGame().toString(), sentToGame().contains("onBindWX {\"status\":-10000}"));
    }
}
