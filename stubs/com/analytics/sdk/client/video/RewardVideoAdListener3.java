/*
 * Stand-in for the "juhe" aggregation ad SDK (com.analytics.sdk.client; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: a load asks the
 * stand-in ad server for the creative of the code id (adnet.AdNetwork, network "juhe").
 */
package com.analytics.sdk.client.video;

import android.app.Activity;
import android.view.View;

import com.analytics.sdk.client.AdError;

public interface RewardVideoAdListener3 {
    View a(Activity activity);

    void a();

    /** failed */
    void a(AdError error);

    void a(RewardAdController controller);

    void b();

    void b(RewardAdController controller);

    void c();

    void d();

    void e();

    void f();
}
