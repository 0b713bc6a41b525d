/*
 * Cover views report voice changes, close taps and ad clicks here.
 */
package com.fenvenex.xm.view.reward;

import com.fenvenex.xm.AdModel;

public interface RewardCallback {
    void onVoiceChanged(boolean z);

    void onCloseClick(boolean skipped);

    void onAdClick(AdModel model);
}
