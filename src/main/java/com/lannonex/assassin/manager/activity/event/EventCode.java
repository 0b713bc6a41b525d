package com.lannonex.assassin.manager.activity.event;

public interface EventCode {

    String showEvent = "show";
    String clickEvent = "click";
    String closeEvent = "close";

    String event10001 = "ckcs_10001";
    String event10002 = "ckcs_10002";
    String event10003 = "ckcs_10003";
    String event10004 = "ckcs_10004";
    String event10005 = "ckcs_10005";

    String event20001 = "ckcs_20001";
    String event20002 = "ckcs_20002";
    String event20003 = "ckcs_20003";

    String event260000 = "ckcs_260000";
    String event260001 = "ckcs_260001";
    String event260002 = "ckcs_260002";

    String event300001 = "ckcs_300001";

    String event900001 = "ckcs_900001";
    String event900002 = "ckcs_900002";
    String event900003 = "ckcs_900003";

}
