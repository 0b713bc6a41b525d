package com.fenvenex.xm;

import org.json.JSONObject;

/**
 * One image of an ad: its URL and its size in pixels (0 when the server gave none).
 */
public class AdMaterial2 {
    private String url;
    private int width;
    private int height;

    public AdMaterial2(JSONObject json) {
        url = json.optString("url");
        width = json.optInt("width");
        height = json.optInt("height");
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
