package cn.m4399.operate;

public class PaySettings {
    private static final PaySettings INSTANCE = new PaySettings();

    public static PaySettings getInstance() {
        return INSTANCE;
    }

    /**
     * The one SMS pay method the init answer allows.
     */
    public int getSmsPayId() {
        return OperateSdk.getInstance().getConfig().smsPayId;
    }
}
