package com.fenvenex.shadow.base;

import android.content.Context;

/**
 * Makes the video views the XM SDK plays its videos in.
 */
public interface IXMVideoViewSupplier {
    IXMVideoView get(Context context);
}
