package com.fenvenex.shadow.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Loads the images of ads.
 */
public interface IImageLoader {
    void loadImage(Context context, ImageView imageView, String url);

    void loadImageRounded(Context context, ImageView imageView, String url, int dp);

    void loadImage(Context context, String url, Callback callback);

    interface Callback {
        void onResourceReady(Drawable drawable);

        void onException(Exception e);
    }
}
