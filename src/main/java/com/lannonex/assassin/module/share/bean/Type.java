package com.lannonex.assassin.module.share.bean;

/** One entry of the share sheet: its type id, title and icon. */
public class Type {
    private String type;
    private String title;
    private int resId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }
}
