/*
 * Mutable pair of int width and height; toString gives text such as Size{width=3, height=4}.
 */
package com.lannonex.assassin.util;

/**
 * 尺寸
 */
public final class Size {

    private int width;

    private int height;

    /**
     * Both fields keep Java's default 0 until the setters run.
     */
    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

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

    @Override
    public String toString() {
        return "Size{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
