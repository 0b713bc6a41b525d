package com.elvatix.adunion.listener;

import android.view.View;

/**
 * Banner events; onLoaded hands over the banner view.
 */
public interface BannerListener {
    void onLoaded(View view);

    void onFailed(String error);

    void onClicked();

    void onClosed();
}
