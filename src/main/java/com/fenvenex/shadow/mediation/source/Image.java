package com.fenvenex.shadow.mediation.source;

public class Image {
    private final String url;
    private int width;
    private int height;

    public Image(String url) {
        this.url = url;
    }

    public Image(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }
}
