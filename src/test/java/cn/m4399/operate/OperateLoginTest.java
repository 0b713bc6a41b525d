package cn.m4399.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stubserver.OperateRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OperateLoginTest extends OperateTestBase {

    private User login(boolean relogin, String username, String password) throws Exception {
        final AtomicReference<User> result = new AtomicReference<>();
        OperateCenter.OnLoginFinishedListener listener = (success, code, user) -> result.set(success ? user : new User());
        if (relogin) {
            OperateCenter.getInstance().login2(activity, listener);
        } else {
            OperateCenter.getInstance().login(activity, listener);
        }
        loginOnPage(username, password);
        await(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void initReportsInitThenNoSavedLogin() {
        init();
        assertEquals("init:true;login:false;", initEvents.get());
        assertTrue(InitTask.inited);
    }

    @Test
    public void eachInitIsAnsweredToItsOwnListener() {
        final AtomicReference<String> first = new AtomicReference<>("");
        OperateCenter.getInstance().init(activity, new OperateCenter.OnInitGlobalListener() {
            @Override
            public void onInit(boolean success) {
                first.set(first.get() + "init;");
            }

            @Override
            public void onLogin(boolean success, User user) {
                first.set(first.get() + "login;");
            }

            @Override
            public void onAccountChange(boolean success, User user) {
            }
        });
        init();
        await(() -> first.get().contains("login;"));
        assertEquals("init;login;", first.get());
        assertEquals("init:true;login:false;", initEvents.get());
    }

    @Test
    public void loginReloginAndLogoutReturnTheUser() throws Exception {
        OperateRoutes.addAccount("alice", "pw1", "Alice", null);
        OperateRoutes.addAccount("bob", "pw2", "Bob", null);
        init();
        User alice = login(false, "alice", "pw1");
        assertEquals("Alice", alice.getNick());
        assertTrue(OperateCenter.getInstance().isLogin());

        User bob = login(true, "bob", "pw2");
        assertEquals("Bob", bob.getNick());
        assertEquals(bob.getUid(), OperateCenter.getInstance().getUser().getUid());

        OperateCenter.getInstance().logout();
        assertFalse(OperateCenter.getInstance().isLogin());
        assertEquals("", OperateCenter.getInstance().getUser().getUid());
    }

    @Test
    public void aLoginAnswerAskingForACaptchaIsNoLogin() throws Exception {
        OperateRoutes.Account carol = OperateRoutes.addAccount("carol", "pw3", "Carol", null);
        init();
        assertEquals("Carol", login(false, "carol", "pw3").getNick());

        // The saved session's answer asks for a captcha: the account page is shown instead.
        carol.captchaPending = true;
        final AtomicReference<Boolean> success = new AtomicReference<>();
        OperateCenter.getInstance().login(activity, (ok, code, user) -> success.set(ok));
        loginOnPage("carol", "pw3");
        await(() -> success.get() != null);
        assertFalse(success.get());
    }
}
