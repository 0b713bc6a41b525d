package com.lannonex.assassin.manager.cloudcontrol.bean;

/**
 * Switches the settings server sends: "1" is on.
 */
public class ServerControl {
    private String showRealNameAuthBeforeRecharge;
    private String videoBuyVipBtn;
    private String checkMode;

    public boolean showRealNameAuthBeforeRecharge() {
        return "1".equals(showRealNameAuthBeforeRecharge);
    }

    public String getVideoBuyVipBtn() {
        return videoBuyVipBtn;
    }

    public boolean isCheckMode() {
        return "1".equals(checkMode);
    }
}
