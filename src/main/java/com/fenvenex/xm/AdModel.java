package com.fenvenex.xm;

/**
 * Size of the view an ad was shown in and the touch points of a click on it. Click and download
 * URLs take these values through their __WIDTH__, __DOWN_X__ ... macros.
 */
public class AdModel {
    private int width;
    private int height;
    private int downX;
    private int downY;
    private int upX;
    private int upY;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getDownX() {
        return downX;
    }

    public void setDownX(int downX) {
        this.downX = downX;
    }

    public int getDownY() {
        return downY;
    }

    public void setDownY(int downY) {
        this.downY = downY;
    }

    public int getUpX() {
        return upX;
    }

    public void setUpX(int upX) {
        this.upX = upX;
    }

    public int getUpY() {
        return upY;
    }

    public void setUpY(int upY) {
        this.upY = upY;
    }
}
