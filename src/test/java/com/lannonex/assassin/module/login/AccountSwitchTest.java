package com.lannonex.assassin.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;


import com.lannonex.assassin.AppTesting;
import com.lannonex.assassin.application.MopApplication;
import com.lannonex.assassin.game.EgretGameView;
import com.lannonex.assassin.manager.UserManager;
import com.lannonex.assassin.module.home.ui.MainActivity;
import com.lannonex.assassin.module.splash.dialog.PrivacyPolicyDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cn.m4399.operate.OperateTestBase;
import stubserver.OperateRoutes;
import stubserver.StubServer;

/** The game's account switch (toLoginPage) from the app's start, logged in on the 4399 page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MopApplication.class)
public class AccountSwitchTest extends OperateTestBase {
    private MainActivity main;

    @After
    public void clear() {
        System.clearProperty("shadow.ad.server");
    }

    private EgretGameView engine() throws Exception {
        return AppTesting.engine(main);
    }

    private void call(String method) throws Exception {
        engine().handleJsMessage("{\"method\":\"" + method + "\",\"params\":\"{}\",\"callbackName\":\"on" + method + "\"}");
    }

    @Test
    public void switchFromTheGameLogsTheSecondAccountInOnce() throws Exception {
        System.setProperty("shadow.ad.server", server.baseUrl());
        OperateRoutes.addAccount("switch-first", "pw", "First", null);
        OperateRoutes.Account second = OperateRoutes.addAccount("switch-second", "pw", "Second", null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((PrivacyPolicyDialog) awaitDialog(PrivacyPolicyDialog.class)).getAgreeView().performClick();
        loginOnPage("switch-first", "pw");
        await(() -> !main.isSplashShowing());
        String firstAccid = UserManager.getInstance().getAccid();

        call("toLoginPage");
        loginOnPage("switch-second", "pw");
        await(() -> !firstAccid.equals(UserManager.getInstance().getAccid()) && !main.isSplashShowing());
        call("getUserInfo");
        AppTesting.await(() -> engine().getSentToGame().stream().anyMatch(s -> s.startsWith("ongetUserInfo ")));

        List<StubServer.Request> logins = server.received("/ucenter/login/otherLogin");
        assertEquals("one login for the first account, one for the switch", 2, logins.size());
        assertEquals(second.uid, logins.get(1).params.get("openid"));
        String answer = engine().getSentToGame().stream().filter(s -> s.startsWith("ongetUserInfo ")).findFirst().get();
        String accid = new org.json.JSONObject(answer.substring(14)).getJSONObject("data").getString("accid");
        assertNotEquals(firstAccid, accid);
        assertEquals(UserManager.getInstance().getAccid(), accid);
    }
}
