package cn.m4399.operate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import cn.m4399.operate.account.bindphone.BindPhoneButton;
import cn.m4399.operate.account.notice.NoticeDialog;
import cn.m4399.operate.support.app.ActionDialog;
import cn.m4399.operate.support.app.HtmlDialog;
import stubserver.OperateRoutes;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OperateJobsTest extends OperateTestBase {

    @Test
    public void rechargeIsUnpaidByDefaultAndTheErrorReachesTheListener() throws Exception {
        loggedIn(OperateRoutes.addAccount("alice", "pw", "Alice", null));
        final AtomicReference<String> result = new AtomicReference<>();
        OperateCenter.getInstance().recharge2(activity, 6, "60 gems", "game-order-1",
                (success, code, message) -> result.set(success + ":" + code));
        Dialog page = awaitDialog(HtmlDialog.class);
        page.dismiss();
        await(() -> result.get() != null);
        assertEquals("false:6001", result.get());
    }

    @Test
    public void qqWalletPayLaunchesQqThenReportsTheOrderState() throws Exception {
        loggedIn(OperateRoutes.addAccount("alice", "pw", "Alice", null));
        OperateRoutes.setDefaultPayId(79);
        android.content.ComponentName wallet = new android.content.ComponentName("com.tencent.mobileqq", "Wallet");
        android.content.IntentFilter mqqapi = new android.content.IntentFilter(Intent.ACTION_VIEW);
        mqqapi.addDataScheme("mqqapi");
        mqqapi.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(wallet);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(wallet, mqqapi);
        final AtomicReference<String> result = new AtomicReference<>();
        OperateCenter.getInstance().recharge2(activity, 6, "60 gems", "game-order-2",
                (success, code, message) -> result.set(success + ":" + code));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("com.tencent.mobileqq", shadowOf(activity).getNextStartedActivity().getPackage());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        await(() -> result.get() != null);
        assertEquals("false:6001", result.get());
    }

    @Test
    public void quitDialogOffersTheGameLinksAndQuits() throws Exception {
        init();
        final AtomicReference<Boolean> quit = new AtomicReference<>();
        OperateCenter.getInstance().quit(activity, quit::set);
        Dialog dialog = awaitDialog(ActionDialog.class);
        LinearLayout options = dialog.findViewById(ResUtils.id("m4399_ope_id_ll_quit"));
        assertEquals(3, options.getChildCount());
        dialog.findViewById(ResUtils.id("m4399_id_tv_positive")).performClick();
        assertEquals(Boolean.TRUE, quit.get());
    }

    @Test
    public void realNameAuthenticationShowsThePageAndFailsWhileUnverified() throws Exception {
        loggedIn(OperateRoutes.addAccount("alice", "pw", "Alice", null));
        final AtomicReference<String> result = new AtomicReference<>();
        OperateCenter.getInstance().authenticate(activity, new OperateCenter.OnAuthListener() {
            @Override
            public void onSuccess() {
                result.set("ok");
            }

            @Override
            public void onError(int error) {
                result.set("error:" + error);
            }
        });
        awaitDialog(HtmlDialog.class).dismiss();
        await(() -> result.get() != null);
        assertEquals("error:1", result.get());
    }

    @Test
    public void bindPhoneWithCaptchaAndSmsCountdown() throws Exception {
        loggedIn(OperateRoutes.addAccount("alice", "pw", "Alice", null));
        final AtomicReference<String> result = new AtomicReference<>();
        OperateCenter.getInstance().bindPhone(activity, (code, info) -> result.set(code + ":" + info));
        Dialog dialog = awaitDialog(ActionDialog.class);
        await(() -> OperateRoutes.lastCaptchaText() != null);
        ((EditText) dialog.findViewById(ResUtils.id("m4399_ope_id_edt_phone"))).setText("13800001111");
        ((EditText) dialog.findViewById(ResUtils.id("m4399_ope_id_edt_verify_code"))).setText(OperateRoutes.lastCaptchaText());
        BindPhoneButton send = dialog.findViewById(ResUtils.id("m4399_ope_id_bpb_msg_code"));
        send.performClick();
        await(() -> !send.isEnabled());
        assertEquals("60s", send.getText().toString());
        ((EditText) dialog.findViewById(ResUtils.id("m4399_ope_id_edt_sms_code"))).setText(OperateRoutes.smsSentTo("13800001111"));
        dialog.findViewById(ResUtils.id("m4399_id_tv_positive")).performClick();
        await(() -> result.get() != null);
        assertEquals("2:" + ResUtils.getString("m4399_ope_bind_phone_success"), result.get());
    }

    @Test
    public void autoLoginReportsTheBindState() throws Exception {
        loggedIn(OperateRoutes.addAccount("alice", "pw", "Alice", "13800002222"));
        final AtomicReference<Integer> state = new AtomicReference<>();
        OperateCenter.getInstance().autoLogin((code, message) -> state.set(code));
        await(() -> state.get() != null);
        assertEquals(Integer.valueOf(1), state.get());
    }

    @Test
    public void oneKeyLoginEndsWithTheLoggedInUser() throws Exception {
        OperateRoutes.addAccount("carol", "pw", "Carol", "18600003333");
        OperateRoutes.setOneKeyEnabled(true);
        System.setProperty("unicom.phone", "18600003333");
        try {
            init();
            final AtomicReference<User> result = new AtomicReference<>();
            OperateCenter.getInstance().login(activity, (success, code, user) -> result.set(success ? user : new User()));
            await(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            android.app.Activity wo = org.robolectric.Robolectric.buildActivity(
                    cn.m4399.operate.account.onekey.wo.WoLoginActivity.class, intent).setup().get();
            ((android.widget.CheckBox) wo.findViewById(ResUtils.id("ct_auth_privacy_checkbox"))).setChecked(true);
            wo.findViewById(ResUtils.id("ct_account_login_btn")).performClick();
            await(() -> result.get() != null);
            assertEquals("Carol", result.get().getNick());
        } finally {
            System.clearProperty("unicom.phone");
        }
    }

    @Test
    public void complaintNoticeIsShownOnce() throws Exception {
        OperateRoutes.Account alice = OperateRoutes.addAccount("alice", "pw", "Alice", null);
        OperateRoutes.setNotice("服务变更公告");
        loggedIn(alice);
        NoticeDialog notice = (NoticeDialog) awaitDialog(NoticeDialog.class);
        assertEquals("服务变更公告", ((TextView) notice.findViewById(ResUtils.id("m4399_ope_id_tv_message"))).getText().toString());
        notice.dismiss();
        int shown = server.received("/openapiv2/complaint-notice").size();

        final AtomicReference<User> again = new AtomicReference<>();
        OperateCenter.getInstance().login(activity, (success, code, user) -> again.set(user));
        await(() -> again.get() != null);
        assertEquals(shown, server.received("/openapiv2/complaint-notice").size());
    }

    @Test
    public void gameUserSyncRunsBeforeTheLoginCompletes() throws Exception {
        OperateRoutes.Account alice = OperateRoutes.addAccount("alice", "pw", "Alice", null);
        alice.syncPending = true;
        init();
        final AtomicReference<User> result = new AtomicReference<>();
        OperateCenter.getInstance().login(activity, (success, code, user) -> result.set(user));
        loginOnPage("alice", "pw");
        Dialog sync = awaitDialog(ActionDialog.class);
        assertEquals(null, result.get());
        sync.findViewById(ResUtils.id("m4399_id_tv_negative")).performClick();
        await(() -> result.get() != null);
        assertEquals("Alice", result.get().getNick());
        assertFalse(alice.syncPending);
    }

    @Test
    public void upgradeCheckThenFullDownloadAndInstall() throws Exception {
        byte[] apk = "new game apk".getBytes();
        OperateRoutes.setUpgrade(27, apk);
        init();
        File installed = new File(RuntimeEnvironment.getApplication().getCacheDir(), "base.apk");
        Files.write(installed.toPath(), "old".getBytes());
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = installed.getPath();

        final AtomicReference<GameUpgradeInfo> info = new AtomicReference<>();
        OperateCenter.getInstance().checkUpgrade(activity, new Progress<GameUpgradeInfo>() {
            @Override
            public void onFinished(int code, String message, GameUpgradeInfo data) {
                assertEquals(0, code);
                info.set(data);
            }
        });
        await(() -> info.get() != null);

        final AtomicReference<Integer> downloaded = new AtomicReference<>();
        OperateCenter.getInstance().upgrade(info.get(), new Progress<Void>() {
            @Override
            public void onFinished(int code, String message, Void data) {
                downloaded.set(code);
            }
        });
        await(() -> downloaded.get() != null);
        assertEquals(Integer.valueOf(0), downloaded.get());

        OperateCenter.getInstance().downloadUpgrade(info.get(), new Progress<Void>());
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void gameBoxForumAndAccountCentreIntents() throws Exception {
        init();
        PackageInfo box = new PackageInfo();
        box.packageName = "com.m4399.gamecenter";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(box);
        ResolveInfo router = new ResolveInfo();
        router.activityInfo = new ActivityInfo();
        router.activityInfo.packageName = "com.m4399.gamecenter";
        router.activityInfo.name = "Router";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent("com.m4399.gamecenter.action.ROUTER").setPackage("com.m4399.gamecenter"), router);

        OperateCenter.getInstance().openGameBox(activity);
        assertEquals("com.m4399.gamecenter.action.ROUTER", shadowOf(activity).getNextStartedActivity().getAction());
        OperateCenter.getInstance().openForum(activity);
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.m4399.gamecenter.action.FORUMS_DETAILS", forum.getAction());
        assertEquals("88", forum.getStringExtra("forum_id"));
        OperateCenter.getInstance().openAccountCenter(activity);
        assertEquals(3, shadowOf(activity).getNextStartedActivity().getIntExtra("page", 0));
    }

    static class Progress<T> implements UpgradeProgress<T> {
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(long... values) {
        }

        @Override
        public void onFinished(int code, String message, T data) {
        }
    }
}
