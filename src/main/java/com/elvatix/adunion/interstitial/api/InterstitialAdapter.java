/*
 * Contract that each platform adapter fulfils: load reports through the given listener, and after
 * that show displays the ad and destroy releases it.
 */
package com.elvatix.adunion.interstitial.api;

import android.app.Activity;

import com.elvatix.adunion.listener.AdListener;
import com.elvatix.adunion.core.model.AdPosition;

public interface InterstitialAdapter {

    void load(Activity activity, AdPosition position, AdListener listener);

    void show();

    void destroy();

}
