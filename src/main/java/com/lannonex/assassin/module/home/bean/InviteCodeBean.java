package com.lannonex.assassin.module.home.bean;

public class InviteCodeBean {
    private String inviteCode;
    private String from;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
