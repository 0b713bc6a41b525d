package cn.m4399.operate;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Whether pay methods match amounts by range (set by the init answer).
     */
    public boolean supportsRange() {
        return OperateSdk.getInstance().getConfig().payRangeEnabled;
    }
}
