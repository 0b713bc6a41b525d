package com.lannonex.assassin.module.login;

import static com.lannonex.assassin.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.lannonex.assassin.R;
import com.lannonex.assassin.common.auth.ThirdPartyAuthManager;
import com.lannonex.assassin.common.auth.listener.ThirdPartyLoginListener;
import com.lannonex.assassin.module.login.api.LoginFlow;
import com.lannonex.assassin.module.login.api.LoginManager;
import com.lannonex.assassin.module.login.bean.LoginInfo;
import com.lannonex.assassin.module.login.bean.User;
import com.lannonex.assassin.module.login.ui.BindPhoneActivity;
import com.lannonex.assassin.module.login.ui.LoginActivity;
import com.lannonex.assassin.module.login.ui.PhoneLoginActivity;
import com.lannonex.assassin.util.AccountUtils;
import com.lannonex.assassin.wight.SmsTimerView;
import com.renveza.common.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


import stubserver.AppRoutes;
import stubserver.StubServer;

/**
 * The bind-phone page as LoginFlow opens it for a logged-in account with no phone, and the login
 * page's phone-login and close buttons, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindAndLoginPageTest {
    private StubServer server;
    private Application app;
    private final StringBuilder outcome = new StringBuilder();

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
    }

    /** Logs a 4399 account in, runs LoginFlow.login and fills the bind page it opens up to the code. */
    private BindPhoneActivity openBindPageAndSendCode(String phone) throws Exception {
        LoginInfo info = new LoginInfo();
        info.setOpenId("4399-" + phone);
        info.setUnionid("4399-" + phone);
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
        LoginFlow.login(app, true, new LoginFlow.ExtendedLoginListener() {
            @Override
            public void onReady() {
                outcome.append("ready");
            }

            @Override
            public void onSuccess() {
                outcome.append("bound");
            }

            @Override
            public void onError(String code, String message) {
                outcome.append("error");
            }

            @Override
            public void onCancel() {
                outcome.append("cancel");
            }
        });
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(outcome.toString(), BindPhoneActivity.class.getName(), next[0] == null ? null : next[0].getComponent().getClassName());
        BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class, next[0]).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(phone);
        ((SmsTimerView) activity.findViewById(R.id.stv)).getChildAt(0).performClick();
        await(() -> AppRoutes.smsCode(phone) != null);
        return activity;
    }

    @Test
    public void theSentCodeBindsThePhoneAndTellsTheFlow() throws Exception {
        String phone = "13700001111";
        BindPhoneActivity activity = openBindPageAndSendCode(phone);
        ((EditText) activity.findViewById(R.id.et_ver_code)).setText(AppRoutes.smsCode(phone));
        activity.findViewById(R.id.tv_confirm).performClick();
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(phone, server.received("/ckcsmould_ucenter/login/bindingMobile").get(0).params.get("mobile"));
        assertEquals("bound", outcome.toString());
    }

    @Test
    public void aWrongCodeKeepsTheBindPageOpen() throws Exception {
        BindPhoneActivity activity = openBindPageAndSendCode("13700002222");
        String wrong = "0000".equals(AppRoutes.smsCode("13700002222")) ? "1111" : "0000";
        ((EditText) activity.findViewById(R.id.et_ver_code)).setText(wrong);
        activity.findViewById(R.id.tv_confirm).performClick();
        await(() -> !server.received("/ckcsmould_ucenter/login/bindingMobile").isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertEquals("", outcome.toString());
    }

    @Test
    public void loginPageOpensPhoneLoginAndCloseReportsCancel() throws Exception {
        ThirdPartyLoginListener listener = new ThirdPartyLoginListener() {
            @Override
            public void onCancel(Activity activity) {
                outcome.append("closed");
            }
        };
        String key = ThirdPartyAuthManager.createKey(listener);
        ThirdPartyAuthManager.getInstance().registerListener(key, listener);
        AccountUtils.openLogin(app, key);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        LoginActivity activity = controller.get();

        activity.findViewById(R.id.iv_phone_login).performClick();
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_close_login).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertEquals("closed", outcome.toString());
    }
}
