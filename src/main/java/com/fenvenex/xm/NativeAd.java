package com.fenvenex.xm;

import android.view.View;

/**
 * An ad whose views the host lays out itself; clicks and the show go to its listener.
 */
public interface NativeAd {

    interface AdInteractionListener {
        void onAdClicked(View view, NativeAd ad);

        void onCreativeClicked(View view, NativeAd ad);

        void onAdShow(NativeAd ad);
    }
}
