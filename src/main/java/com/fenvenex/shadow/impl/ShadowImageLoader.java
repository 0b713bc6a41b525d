/*
 * Adapts an ImageFetcher to the IImageLoader interface, so every image request goes through the
 * NetworkClient given at construction. Each load call registers its own anonymous listener. Only
 * onResponse does view or callback work, and only the callback variant reports errors. The rounded
 * variant ignores its dp argument and loads the plain image into the view.
 */
package com.fenvenex.shadow.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.mooc.network.core.NetworkClient;
import com.fenvenex.shadow.base.IImageLoader;
import com.fenvenex.shadow.base.Result2;

import sdk.lib.image.loader.ImageFetcher;

public class ShadowImageLoader implements IImageLoader {

    /**
     * Built once in the constructor and shared by every load call on this instance.
     */
    private ImageFetcher engine;

    public ShadowImageLoader(NetworkClient networkClient) {
        engine = new ImageFetcher(networkClient, null);
    }

    @Override
    public void loadImage(Context context, final ImageView imageView, String imageUrl) {
        engine.load(imageUrl, new ImageFetcher.Listener() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onSuccess(Result2<Bitmap> result) {

            }

            @Override
            public void onError(Result2<Bitmap> result) {

            }

            @Override
            public void onResponse(ImageFetcher.Container container, boolean isImmediate) {
                // Any exception from reading or setting the drawable is swallowed, so a failed
                // response leaves the view unchanged. A null drawable also keeps whatever image
                // the view already shows.
                try {
                    Drawable drawable = container.getDrawable();
                    if (drawable != null) {
                        imageView.setImageDrawable(drawable);
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    @Override
    public void loadImageRounded(Context context, final ImageView imageView, final String imageUrl, int dp) {
        // dp is not forwarded, so the result is the same as loadImage into the view, with no
        // corner rounding applied here.
        loadImage(context, imageView, imageUrl);
    }

    @Override
    public void loadImage(Context context, final String imageUrl, final Callback listener) {
        engine.load(imageUrl, new ImageFetcher.Listener() {
            @Override
            public void onRequestStart() {

            }

            @Override
            public void onRequestFinish() {

            }

            @Override
            public void onSuccess(Result2<Bitmap> result) {

            }

            @Override
            public void onError(Result2<Bitmap> result) {
                if (listener != null) {
                    listener.onException(new Exception("fail to load image +" + imageUrl));
                }
            }

            @Override
            public void onResponse(ImageFetcher.Container container, boolean isImmediate) {
                try {
                    if (listener != null) {
                        // Unlike the view variant, a null drawable is passed to onResourceReady as
                        // is. If getDrawable or the callback throws, the same listener gets
                        // onException instead.
                        listener.onResourceReady(container.getDrawable());
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onException(e);
                    }
                }
            }
        });
    }
}
