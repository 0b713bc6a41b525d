package cn.m4399.operate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import cn.m4399.operate.account.LoginData;
import cn.m4399.operate.support.network.HttpRequest;

/**
 * The SDK's state: the current activity and user, the device id, and the settings from init.
 */
public class OperateSdk {
    public static final String TAG = "M4399Operate";
    private static final String VERSION = "1.0.0";
    private static final String KEY_DEVICE = "key_device_id";
    private static final OperateSdk INSTANCE = new OperateSdk();

    private Activity activity;
    private AccountUser user = new AccountUser();
    private final Config config = new Config();
    private final GameInfo gameConfig = new GameInfo();
    private final UpgradeConfig upgradeConfig = new UpgradeConfig();
    private final GameInfo.Links links = new GameInfo.Links();
    private final Session session = new Session();

    public static OperateSdk getInstance() {
        return INSTANCE;
    }

    public static OperateSdk get() {
        return INSTANCE;
    }

    public static OperateSdk instance() {
        return INSTANCE;
    }

    public static String getVersion() {
        return VERSION;
    }

    public boolean isLoggedIn() {
        return user.isValid();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        AppContext.init(activity);
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getAppContext() {
        return AppContext.getContext();
    }

    public AccountUser getCurrentUser() {
        return user;
    }

    public AccountUser getUser() {
        return user;
    }

    public AccountUser user() {
        return user;
    }

    public void setUser(AccountUser user) {
        this.user = user == null ? new AccountUser() : user;
    }

    /**
     * A random id made on first use and kept in the SDK's preferences.
     */
    public String getDevice() {
        String device = Prefs.getString(KEY_DEVICE, "");
        if (TextUtils.isEmpty(device)) {
            device = UUID.randomUUID().toString().replace("-", "");
            Prefs.putString(KEY_DEVICE, device);
        }
        return device;
    }

    public String deviceId() {
        return getDevice();
    }

    /**
     * The given device id, or this device's id when none is given.
     */
    public String getDeviceFor(String deviceId) {
        return TextUtils.isEmpty(deviceId) ? getDevice() : deviceId;
    }

    public String getSuid() {
        return config.suid;
    }

    public Config getConfig() {
        return config;
    }

    public GameInfo getGameConfig() {
        return gameConfig;
    }

    public UpgradeConfig getUpgradeConfig() {
        return upgradeConfig;
    }

    public GameInfo.Links links() {
        return links;
    }

    public Session session() {
        return session;
    }

    /**
     * Logs in again with a refresh token; the answer describes the account.
     */
    public void refreshLogin(String token, String deviceId, AccountCallback<LoginData> callback) {
        HttpRequest request = HttpRequest.create()
                .url(ApiUrls.REFRESH)
                .param("refresh_token", token)
                .param("device", getDeviceFor(deviceId));
        if (config.suidEnabled) {
            request.param("suid", getSuid());
        }
        request.fetch(LoginData.class, callback);
    }

    /**
     * Takes the settings of the init answer.
     */
    void applyInit(JSONObject json) {
        config.clientId = json.optString("client_id");
        config.suidEnabled = json.optBoolean("suid_enabled");
        config.suid = json.optString("suid");
        config.woAppKey = json.optString("wo_app_key");
        config.smsPayId = json.optInt("sms_pay_id", -1);
        config.payRangeEnabled = json.optBoolean("pay_range_enabled");
        config.blockedPayIds.clear();
        JSONArray blocked = json.optJSONArray("pay_blocked");
        for (int i = 0; blocked != null && i < blocked.length(); i++) {
            config.blockedPayIds.add(blocked.optString(i));
        }
        gameConfig.parse(json.optJSONObject("game"));
        links.parse(json.optJSONObject("links"));
        JSONObject upgrade = json.optJSONObject("upgrade");
        upgradeConfig.upgradeDisabled = upgrade != null && upgrade.optBoolean("disabled");
        session.start();
    }

    public static class Config {
        public String clientId = "";
        public boolean suidEnabled;
        String suid = "";
        String woAppKey = "";
        int smsPayId = -1;
        boolean payRangeEnabled;
        final Set<String> blockedPayIds = new HashSet<>();
    }

    public static class UpgradeConfig {
        public boolean upgradeDisabled;
    }

    /**
     * A play session, from init to quit.
     */
    public static class Session {
        private long startedAt;

        void start() {
            startedAt = System.currentTimeMillis();
        }

        public void end() {
            if (startedAt > 0) {
                Logger.info("session ended after %d s", (System.currentTimeMillis() - startedAt) / 1000);
            }
            startedAt = 0;
        }

        public boolean isActive() {
            return startedAt > 0;
        }
    }
}
