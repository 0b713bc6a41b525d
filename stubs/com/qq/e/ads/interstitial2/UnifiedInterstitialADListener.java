/*
 * Stand-in for Tencent GDT (com.qq.e), which is not served: called members only. Ads come from the
 * stand-in ad server through adnet.AdNetwork.
 */
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onVideoCached();
}
