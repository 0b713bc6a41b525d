package com.lannonex.assassin.module.share.loader;

import java.io.InputStream;

/** The downloaded image's bytes, read on the download thread; or the failure. */
public interface ImageDownloadCallback {
    void onFailure();

    void onSuccess(InputStream inputStream);
}
