package com.lannonex.assassin.module.login;

import static com.lannonex.assassin.AppTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lannonex.assassin.R;
import com.lannonex.assassin.manager.UserManager;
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
import org.robolectric.annotation.Config;


import stubserver.AppRoutes;
import stubserver.StubServer;

/**
 * The phone + SMS login page as the app opens it (AccountUtils.handleOneClickFailure): the number is
 * typed, the SMS code asked for, and the code that arrives logs the user in at the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneLoginTest {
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
    }

    /** Opens the page, types the number and taps "获取验证码" until the code is sent. */
    private PhoneLoginActivity openAndSendCode(String phone) throws Exception {
        AccountUtils.handleOneClickFailure(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), intent.getComponent().getClassName());
        PhoneLoginActivity activity = Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone)).setText(phone);
        ((SmsTimerView) activity.findViewById(R.id.stv)).getChildAt(0).performClick();
        await(() -> AppRoutes.smsCode(phone) != null);
        return activity;
    }

    @Test
    public void theSmsCodeThatWasSentLogsTheUserIn() throws Exception {
        String phone = "13900001111";
        PhoneLoginActivity activity = openAndSendCode(phone);
        assertEquals(activity.getString(R.string.login_verification_code),
                ((TextView) activity.findViewById(R.id.base_title_text)).getText().toString());
        ((EditText) activity.findViewById(R.id.vet_code)).setText(AppRoutes.smsCode(phone));
        await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(1, server.received("/ucenter/login/mobileLogin").size());
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(phone, UserManager.getInstance().getMobile());
    }

    @Test
    public void aWrongCodeKeepsThePageOpen() throws Exception {
        PhoneLoginActivity activity = openAndSendCode("13900002222");
        String wrong = "0000".equals(AppRoutes.smsCode("13900002222")) ? "1111" : "0000";
        ((EditText) activity.findViewById(R.id.vet_code)).setText(wrong);
        await(() -> !server.received("/ucenter/login/mobileLogin").isEmpty());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.isFinishing());
        assertTrue(((TextView) activity.findViewById(R.id.tv_login)).isEnabled());
    }
}
