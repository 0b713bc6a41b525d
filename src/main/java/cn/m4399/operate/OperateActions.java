/*
 * Static entry points behind the public SDK calls. Most methods first run guard checks: a valid
 * activity, non-null or non-empty arguments, and finished initialisation. Each failing guard logs
 * an error and returns false, and only when all pass is the work handed to the account, upgrade,
 * auth or quit components or to the game box launcher. Initialisation state comes from
 * InitTask.inited, and the current activity and user come from the OperateSdk singleton. So login,
 * checkUpgrade, upgrade, openForum and quit do nothing until init has completed. Failed guards
 * usually return silently, but the login variants, bindPhone and autoLogin report failure through
 * their listener.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.m4399.operate.account.AccountManager;
import cn.m4399.operate.aga.auth.AuthTask;
import cn.m4399.operate.upgrade.UpgradeHelper;
import cn.m4399.operate.upgrade.UpgradeInfo;

/**
 * Holds no state of its own; every method is static and reads shared state through OperateSdk and
 * InitTask.
 */
public class OperateActions {

    /**
     * 初始化。
     *
     * @param activity Activity对象
     * @param config   传入的配置参数
     * @param listener 监听器
     */
    public static void init(Activity activity, OperateCenterConfig config,
                            OperateCenter.OnInitGlobalListener listener) {
        // The checks are joined with &&, so evaluation stops at the first failure and only that
        // one is logged. The game key must be non-empty, not just non-null. On failure nothing is
        // reported to the listener.
        if (checkActivity(activity) && checkNotNull(config, "OpeConfig config")
                && checkNotEmpty(config.getGameKey(), "String OpeConfig.mGameKey")
                && checkNotNull(listener, "OperateCenter.OnInitGlobalListener listener"))
            new InitTask().start(activity, config);
    }

    /**
     * 验证Activity是否null或finishing
     *
     * @param activity 需要验证的Activity
     * @return 是否有效
     */
    private static boolean checkActivity(Activity activity) {
        // Shared guard used by most entry points: AppUtils.isActivityValid decides validity, and a
        // false result makes the caller abort after this log line.
        if (!AppUtils.isActivityValid(activity)) {
            Log.e(OperateSdk.TAG, "Activity cannot be null or isFinishing");
            return false;
        }

        return true;
    }

    /**
     * 登录
     *
     * @param activity 活动
     * @param listener 监听器回调
     */
    public static void login(Activity activity, final OperateCenter.OnLoginFinishedListener listener) {
        if (checkActivity(activity) && checkNotNull(listener, "OperateCenter.OnLoginFinishedListener")
                && checkInited()) {
            // The activity is stored in the OperateSdk singleton before login starts; upgrade and
            // downloadUpgrade later read it back through getGlobal().getActivity() for their own
            // activity check.
            OperateSdk.getInstance().setActivity(activity);
            // The value 10 is passed to AccountManager.login unchanged; login2 calls reLogin with
            // 20 instead.
            AccountManager.login(activity, 10, new AccountCallback<AccountUser>() {
                @Override
                public void onResult(ApiResult<AccountUser> result) {
                    // A result without data still reaches the listener, with an empty User in
                    // place of a missing payload. The success flag and code are taken straight
                    // from the ApiResult.
                    User user = result.getData() == null ? new User() : result.getData().toUser();
                    listener.onResult(result.isSuccess(), result.getCode(), user);
                }
            });
        } else if (listener != null) {
            // Any failed guard reports failure with code 21 and an empty User, but only when a
            // listener exists, because a null listener is itself one of the failing cases.
            listener.onResult(false, 21, new User());
        }
    }

    /**
     * 判断初始化是否完成
     *
     * @return true：初始化完成
     */
    private static boolean checkInited() {
        // Only the static flag is consulted; nothing waits for an initialisation still in
        // progress, so a call made before it finishes is rejected.
        if (!InitTask.inited) {
            Log.e(OperateSdk.TAG, OperateSdk.TAG + " not inited");
            return false;
        }

        return true;
    }

    public static void openGameBox(Activity activity) {
        if (!AppUtils.isActivityValid(activity)) {
            Log.e(OperateSdk.TAG, "Activity cannot be null or isFinishing");
            return;
        }
        // The router action must resolve inside the named package; if it does not, a message
        // dialog is shown instead of launching anything.
        if (AppUtils.isIntentAvailable("com.m4399.gamecenter.action.ROUTER", "com.m4399.gamecenter")) {
            GameBoxRouter.open(activity, "com.m4399.gamecenter");
        } else {
            DialogUtils.showMessage(activity,
                    ResUtils.stringId("m4399_ope_pop_quit_without_gamebox_msg"));
        }
    }

    /**
     * Same guards and callback shape as login, but it calls AccountManager.reLogin with 20 and
     * does not store the activity in OperateSdk first.
     */
    public static void login2(Activity activity, final OperateCenter.OnLoginFinishedListener listener) {
        if (checkActivity(activity) && checkNotNull(listener, "OperateCenter.OnLoginFinishedListener")
                && checkInited()) {
            AccountManager.reLogin(activity, 20, new AccountCallback<AccountUser>() {
                @Override
                public void onResult(ApiResult<AccountUser> result) {
                    User user = result.getData() == null ? new User() : result.getData().toUser();
                    listener.onResult(result.isSuccess(), result.getCode(), user);
                }
            });
        } else if (listener != null) {
            listener.onResult(false, 21, new User());
        }
    }

    /**
     * 判断参数非空
     *
     * @param arg  需要验证的参数
     * @param name 需要验证的参数名称
     * @return true：参数非空
     */
    private static boolean checkNotNull(Object arg, String name) {
        // Returns the result so callers can chain guards with &&; name is used only for the log
        // text.
        boolean res = arg != null;
        if (!res) {
            Log.e(OperateSdk.TAG, name + " cannot be null");
        }
        return res;
    }

    /**
     * 判断字符串非空
     *
     * @param arg  需要验证的参数
     * @param name 需要验证的参数名称
     * @return true：字符串非空
     */
    private static boolean checkNotEmpty(String arg, String name) {
        // TextUtils.isEmpty treats both null and "" as empty, so this guard also covers null.
        boolean res = !TextUtils.isEmpty(arg);
        if (!res) {
            Log.e(OperateSdk.TAG, name + " cannot be empty");
        }
        return res;
    }

    /**
     * 校验更新并返回版本信息
     *
     * @param activity 上下文信息
     * @param progress 进度监听器
     */
    public static void checkUpgrade(Activity activity, UpgradeProgress<GameUpgradeInfo> progress) {
        // Every guard here returns without touching progress, so a rejected call never receives
        // onFinished.
        if (!checkActivity(activity)) {
            return;
        }
        if (!checkNotNull(progress, "UpgradeProgress<UpgradeInfo> progress")) {
            return;
        }
        if (!checkInited()) {
            return;
        }

        // When the upgrade config disables checks, progress finishes at once with code 199 and a
        // localized message wrapped in an UpgradeInfo, and no source check is started.
        if (getGlobal().getUpgradeConfig().upgradeDisabled) {
            final String error = ResUtils.getString(ResUtils.stringId("m4399_ope_upd_check_error_customized_disabled"));
            UpgradeInfo info = new UpgradeInfo().setCode(199).setMessage(error);
            progress.onFinished(199, error, info);
        } else {
            UpgradeHelper.checkSource(progress);
        }
    }

    /**
     * 获取一个全局操作封装类
     *
     * @return 全局操作封装
     */
    private static OperateSdk getGlobal() {
        return OperateSdk.getInstance();
    }

    /**
     * 下载更新文件
     *
     * @param gameUpgradeInfo 版本信息，将通过此参数获取需要更新的版本
     * @param progress        进度监听器
     */
    public static void upgrade(GameUpgradeInfo gameUpgradeInfo, UpgradeProgress<Void> progress) {
        // There is no activity parameter: the activity last stored in OperateSdk, for example by
        // login, is checked. The call is rejected if none was stored or if that activity has
        // finished.
        if (!checkActivity(getGlobal().getActivity())) {
            return;
        }
        if (!checkNotNull(gameUpgradeInfo, "GameUpgradeInfo gui")) {
            return;
        }
        if (!checkNotNull(progress, "AlProgress<Void> progress")) {
            return;
        }
        if (!checkInited()) {
            return;
        }

        // The argument must really be an UpgradeInfo, such as the one checkUpgrade hands to its
        // progress; any other GameUpgradeInfo fails this cast with ClassCastException.
        UpgradeHelper.downloadPatch((UpgradeInfo) gameUpgradeInfo, progress);
    }

    /**
     * 进入游戏论坛
     *
     * @param activity 上下文信息
     */
    public static void openForum(Activity activity) {
        if (!checkActivity(activity)) {
            return;
        }
        if (!checkInited()) {
            return;
        }

        // Order matters here. A game without forum support gets a toast even when the game box is
        // installed, and the install check is only reached for forum-enabled games.
        if (!OperateSdk.getInstance().getGameConfig().forumEnabled) {
            String info = ResUtils.getString(ResUtils.stringId("m4399_ope_gmae_have_no_forumn"));
            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isGameBoxInstalled()) {
            GameBoxLauncher.openForum(activity);
        } else {
            DialogUtils.showMessage(activity, ResUtils.stringId("m4399_ope_pop_quit_without_gamebox_msg"));
        }
    }

    /**
     * 实名认证
     *
     * @param activity 上下文
     * @param listener 结果监听回调
     */
    public static void authenticate(Activity activity, OperateCenter.OnAuthListener listener) {
        // Unlike the other entry points, an invalid activity still reports onSuccess. The listener
        // is used without a null check in both branches, so it must be non-null.
        if (checkActivity(activity)) {
            new AuthTask().start(activity, listener);
        } else {
            listener.onSuccess();
        }
    }

    /**
     * 退出
     *
     * @param activity 上下文信息
     * @param listener 监听器回调
     */
    public static void quit(Activity activity, OperateCenter.OnQuitGameListener listener) {
        if (!checkActivity(activity)) {
            return;
        }
        if (!checkNotNull(listener, " OperateCenter.OnQuitGameListener")) {
            return;
        }
        if (!checkInited()) {
            return;
        }

        // The dialog is shown only after all three guards pass, and the listener is handed to
        // QuitDialog to receive the result.
        new QuitDialog().showQuitDialog(activity, listener);
    }

    /**
     * 帐号中心
     *
     * @param activity 上下文
     */
    public static void openAccountCenter(Activity activity) {
        // There is no activity or init guard here: a gameId of zero or below is treated as not
        // initialised and only produces a toast. The value 3 is passed to openPage unchanged.
        if (OperateSdk.getInstance().getGameConfig().gameId <= 0) {
            String empty = ResUtils.getString(ResUtils.stringId("m4399_ope_empty_no_inited"));
            Toast.makeText(activity, empty, Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isIntentAvailable("com.m4399.gamecenter.action.ROUTER", "com.m4399.gamecenter")) {
            GameBoxLauncher.openPage(activity, 3);
        } else {
            DialogUtils.showMessage(activity, ResUtils.stringId("m4399_ope_pop_quit_without_gamebox_msg"));
        }
    }

    public static void openRecharge(Activity activity, int moneyAmount) {
        // The same forumEnabled flag that gates openForum decides whether recharge opens at all.
        // With the router available, the amount and the forumId go to the box, and an unparsable
        // forumId becomes 0. Otherwise the forum details action is tried as a fallback before the
        // dialog.
        if (!OperateSdk.getInstance().getGameConfig().forumEnabled) {
            String info = ResUtils.getString(ResUtils.stringId("m4399_ope_gmae_have_no_forumn"));
            Toast.makeText(activity, info, Toast.LENGTH_SHORT).show();
        } else if (AppUtils.isIntentAvailable("com.m4399.gamecenter.action.ROUTER", "com.m4399.gamecenter")) {
            GameBoxLauncher.openWithExtra(activity, moneyAmount,
                    TextUtils2.parseIntOrDefault(OperateSdk.getInstance().getGameConfig().forumId, 0),
                    "extra_main_api");
        } else if (AppUtils.isIntentAvailable("com.m4399.gamecenter.action.FORUMS_DETAILS", "com.m4399.gamecenter")) {
            GameBoxLauncher.openForum(activity);
        } else {
            DialogUtils.showMessage(activity, ResUtils.stringId("m4399_ope_pop_quit_without_gamebox_msg"));
        }
    }

    public static void bindPhone(Activity activity, OperateCenter.OnBindPhoneListener listener) {
        // The cached user is read before the activity check. Each branch answers the listener
        // exactly once, in a fixed priority: invalid activity gives -4, not logged in gives 0, and
        // bindState 1, 3 or 4 is echoed back as the code. Any other state starts the binding flow.
        final AccountUser cache = OperateSdk.getInstance().getCurrentUser();

        if (!AppUtils.isActivityValid(activity)) {
            Log.e(OperateSdk.TAG, "Activity cannot be null or isFinishing");
            final String message = ResUtils.getString(ResUtils.stringId("m4399_ope_process_killed"));
            listener.onResult(-4, message);
        } else if (!cache.isValid()) {
            final String message = ResUtils.getString(ResUtils.stringId("m4399_ope_no_login"));
            listener.onResult(0, message);
        } else if (cache.bindState == 1) {
            final String message = ResUtils.getString(ResUtils.stringId("m4399_ope_bind_phone_has_bound"));
            listener.onResult(1, message);
        } else if (cache.bindState == 3) {
            final String message = ResUtils.getString(ResUtils.stringId("m4399_ope_bind_phone_no_set_bound"));
            listener.onResult(3, message);
        } else if (cache.bindState == 4) {
            final String message = ResUtils.getString(ResUtils.stringId("m4399_ope_bind_phone_no_set_unbound"));
            listener.onResult(4, message);
        } else {
            AccountManager.bindPhone(activity, listener);
        }
    }

    public static void autoLogin(OperateCenter.OnAutoLoginListener listener) {
        // A missing login is answered at once with code 0 and a localized message; only a
        // logged-in session is passed to AccountManager.autoLogin, which is then responsible for
        // answering the listener.
        if (!OperateSdk.getInstance().isLoggedIn()) {
            final String message = ResUtils.getString(ResUtils.stringId("m4399_ope_no_login"));
            listener.onResult(0, message);
        } else {
            AccountManager.autoLogin(listener);
        }
    }

    /**
     * 下载更新文件
     *
     * @param gameUpgradeInfo 版本信息，将通过此参数获取需要更新的版本
     * @param progress        下载进度监听器
     */
    public static void downloadUpgrade(GameUpgradeInfo gameUpgradeInfo, UpgradeProgress<Void> progress) {
        // Same guards as upgrade, including the activity read from OperateSdk and the same cast
        // requirement, but it ends in UpgradeHelper.install rather than downloadPatch.
        if (!checkActivity(getGlobal().getActivity())) {
            return;
        }
        if (!checkNotNull(gameUpgradeInfo, "GameUpgradeInfo gui")) {
            return;
        }
        if (!checkNotNull(progress, "UpgradeProgress<Void> progress")) {
            return;
        }
        if (!checkInited()) {
            return;
        }

        UpgradeHelper.install((UpgradeInfo) gameUpgradeInfo, progress);
    }
}
