package cn.m4399.operate;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import cn.m4399.operate.account.AccountManager;
import stubserver.OperateRoutes;
import stubserver.StubServer;

/**
 * Starts the stand-in server, points the SDK at it and sets the SDK up the way the app does.
 */
public abstract class OperateTestBase {
    protected StubServer server;
    protected FragmentActivity activity;
    protected final AtomicReference<String> initEvents = new AtomicReference<>("");

    @Before
    public void startServer() throws IOException {
        server = new StubServer(0).start();
        System.setProperty(ApiUrls.HOST_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InitTask.inited = false;
        OperateCenter.getInstance().setConfig(new OperateCenterConfig.Builder(activity).a("129656").a(false)
                .a(1).b(true).a(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_ONE)
                .a(OperateCenterConfig.PopWinPosition.POS_LEFT).a());
        AccountManager.logout(false);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(ApiUrls.HOST_PROPERTY);
    }

    /** init with a global listener that records its calls. */
    protected void init() {
        OperateCenter.getInstance().init(activity, new OperateCenter.OnInitGlobalListener() {
            @Override
            public void onInit(boolean success) {
                initEvents.set(initEvents.get() + "init:" + success + ";");
            }

            @Override
            public void onLogin(boolean success, User user) {
                initEvents.set(initEvents.get() + "login:" + success + ";");
            }

            @Override
            public void onAccountChange(boolean success, User user) {
                initEvents.set(initEvents.get() + "change:" + user.getNick() + ";");
            }
        });
        await(() -> initEvents.get().contains("login:"));
    }

    /** Adds the account, inits and logs in through the account page, as the app does. */
    protected User loggedIn(OperateRoutes.Account account) throws IOException {
        init();
        final AtomicReference<User> result = new AtomicReference<>();
        OperateCenter.getInstance().login(activity, (success, code, user) -> result.set(user));
        loginOnPage(account.username, "pw");
        await(() -> result.get() != null);
        return result.get();
    }

    /** Runs the main looper until the condition holds (network answers arrive from other threads). */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    protected static Dialog awaitDialog(Class<?> type) {
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** What the login page does when the player submits the form: the redirect it lands on. */
    protected String submitLoginForm(String username, String password, String redirect) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/openapiv2/oauth-login.html").openConnection();
        c.setInstanceFollowRedirects(false);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + username + "&password=" + password + "&redirect_uri=" + redirect)
                    .getBytes(StandardCharsets.UTF_8));
        }
        return c.getHeaderField("Location");
    }

    /** Logs in on the account page shown as the latest dialog. */
    protected void loginOnPage(String username, String password) throws IOException {
        Dialog page = awaitDialog(cn.m4399.operate.support.app.HtmlDialog.class);
        WebView web = page.findViewById(ResUtils.id("m4399_ope_id_wv"));
        String location = submitLoginForm(username, password, ApiUrls.LOGIN_CALLBACK);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
    }
}
