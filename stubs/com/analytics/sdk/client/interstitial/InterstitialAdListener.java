/*
 * Stand-in for the "juhe" aggregation ad SDK (com.analytics.sdk.client; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: a load asks the
 * stand-in ad server for the creative of the code id (adnet.AdNetwork, network "juhe").
 */
package com.analytics.sdk.client.interstitial;

import com.analytics.sdk.client.AdController;
import com.analytics.sdk.client.AdError;

public interface InterstitialAdListener {
    void a(AdController controller);

    /** failed */
    void a(AdError error);

    void a();

    void b();

    void c();

    void d();

    void e();

    void f();
}
