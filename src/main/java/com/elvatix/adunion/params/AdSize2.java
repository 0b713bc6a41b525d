package com.elvatix.adunion.params;

/**
 * Requested size of a native ad, in pixels or ViewGroup.LayoutParams constants.
 */
public class AdSize2 {
    private final int width;
    private final int height;

    public AdSize2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
