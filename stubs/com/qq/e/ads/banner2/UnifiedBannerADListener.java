/*
 * Stand-in for Tencent GDT (com.qq.e), which is not served: called members only. Ads come from the
 * stand-in ad server through adnet.AdNetwork.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError adError);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();

    void onADOpenOverlay();

    void onADCloseOverlay();
}
