package cn.m4399.operate;

import android.app.Activity;

import cn.m4399.operate.account.AccountManager;

/**
 * Public facade. Most calls delegate to OperateActions, which does the validation.
 */
public class OperateCenter {
    private static OperateCenter instance;
    private OperateCenterConfig config;
    private OnInitGlobalListener initListener;

    private OperateCenter() {
    }

    /**
     * 获取 OperateCenter 实例
     *
     * @return OperateCenter 的唯一实例
     */
    public static OperateCenter getInstance() {
        // Created lazily under the class lock, so concurrent first calls share one instance.
        synchronized (OperateCenter.class) {
            if (instance == null) {
                instance = new OperateCenter();
            }
        }
        return instance;
    }


    /**
     * get error message according to error code
     *
     * @param code error code
     * @return error message
     */
    public static String getErrorMessage(int code) {
        String unknown = ResUtils.getString(ResUtils.stringId("m4399_ope_sdk_unknown_circumstance"));
        // Codes missing from ErrorCodes.MESSAGES map to the generic unknown-circumstance message.
        return ErrorCodes.MESSAGES.get(code, unknown);
    }

    /**
     * get the version of current sdk
     *
     * @return version
     */
    public static String getVersion() {
        return OperateSdk.getVersion();
    }

    /**
     * 初始化数据
     *
     * @param activity 在onCreate中调用初始化操作
     */
    public void init(Activity activity, OnInitGlobalListener listener) {
        // Stored before validation, so getInitListener returns it even when init's checks fail.
        initListener = listener;
        // setConfig must come first. A null config or empty game key only logs, and the listener
        // is not called.
        OperateActions.init(activity, getConfig(), listener);
    }

    /**
     * login
     */
    public void login(Activity activity, OnLoginFinishedListener listener) {
        OperateActions.login(activity, listener);
    }

    public void bindPhone(final Activity activity, final OnBindPhoneListener listener) {
        OperateActions.bindPhone(activity, listener);
    }

    /**
     * logout
     */
    public void logout() {
        AccountManager.logout(false);
    }

    /**
     * 获取当前登录的用户
     */
    public User getUser() {
        return AccountManager.getUser();
    }

    /**
     * get all mServers
     */
    public String[] getServers() {
        // Always returns an empty array.
        return new String[0];
    }

    /**
     * 是否已登录
     */
    public boolean isLogin() {
        return OperateSdk.getInstance().isLoggedIn();
    }

    /**
     * 进入游戏论坛
     */
    public void openForum(Activity activity) {
        OperateActions.openForum(activity);
    }

    /**
     * @param aActivity activity对象
     */
    public void openRecharge(Activity aActivity, int amount) {
        OperateActions.openRecharge(aActivity, amount);
    }

    /**
     * @param activity activity对象
     */
    public void recharge2(Activity activity, int amount, String info, String orderId,
                          OnRechargeListener listener) {
        // Reports failure with code -153 and the process-killed message, without starting a
        // recharge.
        if (InitState.isUnavailable()) {
            Logger.error("not init or sdk process is killed,method:recharge()");
            final String message = ResUtils.getString(ResUtils.stringId("m4399_ope_process_killed"));
            listener.onResult(false, -153, message);
            return;
        }
        // Stored so that upgrade and downloadUpgrade can find a current activity.
        OperateSdk.getInstance().setActivity(activity);
        RechargeManager.getInstance().recharge(activity, amount, info, orderId, listener);
    }

    public boolean supportsFeature(String featureName) {
        // Returns false for every feature name.
        return false;
    }

    /**
     * @return OpeConfig 配置参数
     */

    public OperateCenterConfig getConfig() {
        return config;
    }

    /**
     * 设置配置参数
     *
     * @param config OpeConfig 配置参数
     */
    public void setConfig(OperateCenterConfig config) {
        this.config = config;
    }

    /**
     * @param progress upgrade progress
     */
    public void checkUpgrade(Activity activity, UpgradeProgress<GameUpgradeInfo> progress) {
        OperateActions.checkUpgrade(activity, progress);
    }

    public void autoLogin(OnAutoLoginListener listener) {
        OperateActions.autoLogin(listener);
    }

    public void upgrade(final GameUpgradeInfo gui,
                        final UpgradeProgress<Void> progress) {
        OperateActions.upgrade(gui, progress);
    }

    /**
     * set game server
     */
    public void setServer2(String server) {
        // Only logs when unavailable. The caller gets no result.
        if (InitState.isUnavailable()) {
            Logger.error("not init or sdk process is killed,method:setServer()");
            return;
        }
        AccountManager.setServer(server);
    }

    /**
     * 启用充值超额提醒
     *
     * @param enabled true表示启用
     */
    public void setSupportExcess2(boolean enabled) {
        if (InitState.isUnavailable()) {
            Logger.error("not init or sdk process is killed,method:setSupportExcess()");
            return;
        }
        RechargeManager.getInstance().setSupportExcess(enabled);
    }

    /**
     * 帐号中心
     *
     * @param activity 上下文
     */
    public void openAccountCenter(Activity activity) {
        OperateActions.openAccountCenter(activity);
    }

    public void login2(final Activity activity, final OnLoginFinishedListener listener) {
        OperateActions.login2(activity, listener);
    }

    public void downloadUpgrade(final GameUpgradeInfo gui,
                                final UpgradeProgress<Void> progress) {
        OperateActions.downloadUpgrade(gui, progress);
    }

    /**
     * 打开游戏盒
     *
     * @param activity activity对象
     */
    public void openGameBox(Activity activity) {
        OperateActions.openGameBox(activity);
    }

    public void quit(Activity activity, OnQuitGameListener listener) {
        OperateActions.quit(activity, listener);
    }

    /**
     * 实名认证
     */
    public void authenticate(Activity activity, OnAuthListener listener) {
        OperateActions.authenticate(activity, listener);
    }

    public final OnInitGlobalListener getInitListener() {
        return initListener;
    }

    /**
     * 初始化结果监听器
     */
    public interface OnInitGlobalListener {
        /**
         * 初始化完成回调
         *
         * @param success true：初始化成功
         */
        void onInit(boolean success);

        /**
         * 登录回调
         *
         * @param success true：登录成功
         * @param user    用户帐号信息
         */
        void onLogin(boolean success, User user);

        /**
         * 切换账号回调
         *
         * @param success true：切换账号成功
         * @param user    用户帐号信息
         */
        void onAccountChange(boolean success, User user);
    }

    /**
     * 实名认证结果监听器
     */
    public interface OnAuthListener {
        /**
         * OperateActions.authenticate also calls this when the activity is null or finishing.
         */
        void onSuccess();

        /**
         * @param error 错误信息
         */
        void onError(int error);
    }

    /**
     * 登录结果监听器
     */
    public interface OnLoginFinishedListener {
        /**
         * 登录结果回调
         *
         * @param success true：登录成功
         * @param code    登录结果的错误码，参考 {@link ErrorCodes#MESSAGES}
         * @param user    用户帐号信息
         */
        void onResult(boolean success, int code, User user);
    }

    /**
     * 充值结果监听器
     */
    public interface OnRechargeListener {
        /**
         * 充值结果回调
         *
         * @param success true：充值成功
         * @param code    充值结果的错误码，参考 {@link ErrorCodes#MESSAGES}
         * @param message 充值结果描述信息
         */
        void onResult(boolean success, int code, String message);
    }

    /**
     * 绑定手机结果监听器
     */
    public interface OnBindPhoneListener {
        /**
         * 返回绑定结果
         *
         * @param code 绑定结果码
         * @param info 绑定结果描述信息
         */
        void onResult(int code, String info);
    }

    /**
     * 退出结果监听器
     */
    public interface OnQuitGameListener {
        /**
         * @param success true：退出成功
         */
        void onResult(boolean success);
    }

    /**
     * 自动登录结果监听器
     */
    public interface OnAutoLoginListener {
        /**
         * 自动登录结果
         *
         * @param code    结果码
         * @param message 结果描述信息
         */
        void onResult(int code, String message);
    }
}
