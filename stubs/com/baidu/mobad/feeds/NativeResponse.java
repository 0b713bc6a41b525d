/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: a load asks the stand-in ad server for the creative of the
 * place id (adnet.AdNetwork, network "baidu") and answers on the main thread, or with "no fill".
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
