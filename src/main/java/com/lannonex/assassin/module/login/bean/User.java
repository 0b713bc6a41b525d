package com.lannonex.assassin.module.login.bean;

import java.util.List;

/**
 * The backend's user: account id, session token and the accounts bound to it (one InfoBean per
 * account type). mUserPlatform is the type the user logged in with, kept on the device.
 */
public class User {
    private String accid;
    private String token;
    private String mobile;
    private String inviteid;
    private String oldAccount;
    private String muid;
    private String openid;
    private String mUserPlatform;
    private List<InfoBean> info;

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public String getInviteid() {
        return inviteid;
    }

    public String getOldAccount() {
        return oldAccount;
    }

    public String getMuid() {
        return muid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getmUserPlatform() {
        return mUserPlatform;
    }

    public void setmUserPlatform(String mUserPlatform) {
        this.mUserPlatform = mUserPlatform;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    public static class InfoBean {
        private String usertype;
        private String nickname;
        private String figureurl;
        private long createtime;
        private String sex;
        private String mOpenid;
        private String accountname;

        public String getUsertype() {
            return usertype;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFigureurl() {
            return figureurl;
        }

        public long getCreatetime() {
            return createtime;
        }

        public String getSex() {
            return sex;
        }

        public String getmOpenid() {
            return mOpenid;
        }

        public String getAccountname() {
            return accountname;
        }
    }
}
