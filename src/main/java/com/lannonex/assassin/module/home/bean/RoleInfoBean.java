package com.lannonex.assassin.module.home.bean;

public class RoleInfoBean {
    private String roleId;
    private String adult;

    public String getRoleId() {
        return roleId;
    }

    public String getAdult() {
        return adult;
    }
}
