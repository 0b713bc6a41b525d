package cn.m4399.operate;

public class PayFilter {
    /**
     * False for pay ids the init answer blocks.
     */
    public static boolean isAllowed(String payId) {
        return !OperateSdk.getInstance().getConfig().blockedPayIds.contains(payId);
    }
}
