package com.lannonex.assassin.module.resdownload.bean;

/**
 * The version check's answer. type "1": new game resources at download_url; "2": a new app.
 */
public class VersionBean {
    private String type;
    private String version_no;
    private String download_url;
    private String force;
    private String size;
    private String content;

    public String getType() {
        return type;
    }

    public String getVersion_no() {
        return version_no;
    }

    public String getDownload_url() {
        return download_url;
    }

    public String getForce() {
        return force;
    }

    public String getSize() {
        return size;
    }

    public String getContent() {
        return content;
    }
}
