package com.xm.xmcommon.business.shareIntall;

/** An install's share data: the sharer's channel, invite code and batch. */
public class XMShareInstallInfo {
    private String from;
    private String installbatchid;
    private String invite_code;
    private String qqid;

    public void setFrom(String from) {
        this.from = from;
    }

    public void setInstallbatchid(String installbatchid) {
        this.installbatchid = installbatchid;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setQqid(String qqid) {
        this.qqid = qqid;
    }
}
