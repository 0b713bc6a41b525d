package cn.m4399.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import cn.m4399.operate.account.bindphone.BindPhoneButton;
import cn.m4399.operate.account.onekey.api.QuickAccount;
import cn.m4399.operate.account.onekey.wo.WoLoginActivity;
import cn.m4399.operate.support.app.ActionDialog;
import cn.m4399.operate.support.app.HtmlDialog;
import stubserver.OperateRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OperateRulesTest extends OperateTestBase {

    @Test
    public void loginBeforeInitFailsWithCode21AndANullListenerIsNotCalled() {
        final AtomicReference<Integer> code = new AtomicReference<>();
        OperateCenter.getInstance().login(activity, (success, c, user) -> code.set(c));
        assertEquals(Integer.valueOf(21), code.get());
        OperateCenter.getInstance().login2(activity, null);
    }

    @Test
    public void initRestoresTheSavedSessionAndCancellingThePageFailsTheLogin() throws Exception {
        loggedIn(OperateRoutes.addAccount("alice", "pw", "Alice", null));
        initEvents.set("");
        init();
        assertEquals("init:true;login:true;", initEvents.get());

        final AtomicReference<Integer> code = new AtomicReference<>();
        OperateCenter.getInstance().login2(activity, (success, c, user) -> code.set(c));
        awaitDialog(HtmlDialog.class).cancel();
        await(() -> code.get() != null);
        assertEquals(Integer.valueOf(ErrorCodes.USER_CANCELLED), code.get());
    }

    @Test
    public void rechargeNeedsInitAndALoginAndSucceedsOncePaid() throws Exception {
        final AtomicReference<String> result = new AtomicReference<>();
        OperateCenter.getInstance().recharge2(activity, 6, "gems", "o-1", (ok, code, msg) -> result.set(ok + ":" + code));
        assertEquals("false:-153", result.get());
        init();
        OperateCenter.getInstance().recharge2(activity, 6, "gems", "o-1", (ok, code, msg) -> result.set(ok + ":" + code));
        assertEquals("false:16", result.get());

        OperateRoutes.Account alice = OperateRoutes.addAccount("alice", "pw", "Alice", null);
        final AtomicReference<User> user = new AtomicReference<>();
        OperateCenter.getInstance().login(activity, (success, code, u) -> user.set(u));
        loginOnPage(alice.username, "pw");
        await(() -> user.get() != null);
        result.set(null);
        OperateRoutes.setPaid("o-2");
        OperateCenter.getInstance().recharge2(activity, 6, "gems", "o-2", (ok, code, msg) -> result.set(ok + ":" + code));
        awaitDialog(HtmlDialog.class).dismiss();
        await(() -> result.get() != null);
        assertEquals("true:0", result.get());
    }

    @Test
    public void wrongCaptchaSendsNoSmsAndKeepsTheButton() throws Exception {
        loggedIn(OperateRoutes.addAccount("alice", "pw", "Alice", null));
        OperateCenter.getInstance().bindPhone(activity, (code, info) -> { });
        Dialog dialog = awaitDialog(ActionDialog.class);
        await(() -> OperateRoutes.lastCaptchaText() != null);
        ((EditText) dialog.findViewById(ResUtils.id("m4399_ope_id_edt_phone"))).setText("13800001111");
        ((EditText) dialog.findViewById(ResUtils.id("m4399_ope_id_edt_verify_code"))).setText("x" + OperateRoutes.lastCaptchaText());
        BindPhoneButton send = dialog.findViewById(ResUtils.id("m4399_ope_id_bpb_msg_code"));
        send.performClick();
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(send.isEnabled());
        assertEquals(null, OperateRoutes.smsSentTo("13800001111"));
    }

    @Test
    public void oneKeyLoginWithSeveralAccountsLetsThePlayerChoose() throws Exception {
        OperateRoutes.addAccount("dave", "pw", "Dave", "18600004444");
        OperateRoutes.addAccount("erin", "pw", "Erin", "18600004444");
        OperateRoutes.setOneKeyEnabled(true);
        System.setProperty("unicom.phone", "18600004444");
        try {
            init();
            final AtomicReference<User> result = new AtomicReference<>();
            OperateCenter.getInstance().login(activity, (success, code, user) -> result.set(user));
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            WoLoginActivity wo = Robolectric.buildActivity(WoLoginActivity.class, intent).setup().get();
            ((android.widget.CheckBox) wo.findViewById(ResUtils.id("ct_auth_privacy_checkbox"))).setChecked(true);
            wo.findViewById(ResUtils.id("ct_account_login_btn")).performClick();
            Dialog choice = awaitDialog(android.app.AlertDialog.class);
            ListView list = choice.findViewById(ResUtils.id("m4399_ope_id_lv"));
            int erin = "Erin".equals(((QuickAccount) list.getAdapter().getItem(0)).getNickname()) ? 0 : 1;
            list.getAdapter().getView(erin, null, list).findViewById(ResUtils.id("m4399_ope_id_tv_login")).performClick();
            await(() -> result.get() != null);
            assertEquals("Erin", result.get().getNick());
        } finally {
            System.clearProperty("unicom.phone");
        }
    }
}
