package com.lannonex.assassin.module.share.bean;

import com.google.gson.Gson;

/**
 * What the JS asks to share: an image (url, local path or base64), where to ("3" WeChat friend,
 * "4" WeChat moments) and its title.
 */
public class ShareInfo {
    private String imgUrl;
    private String type;
    private String title;

    public static ShareInfo getShareInfo(String json) {
        try {
            return new Gson().fromJson(json, ShareInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
