/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobad.feeds;

import android.view.View;

import java.util.List;

public interface NativeResponse {
    enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    interface AdInteractionListener {
        void a();

        void b();

        /** download state changed */
        void c();

        void d();
    }

    int getDownloadStatus();

    String getImageUrl();

    int getMainPicWidth();

    int getMainPicHeight();

    List<String> getMultiPicUrls();

    int getStyleType();

    MaterialType getMaterialType();

    boolean isDownloadApp();

    void registerViewForInteraction(View view, AdInteractionListener listener);

    void handleClick(View view);

    String getECPMLevel();
}
