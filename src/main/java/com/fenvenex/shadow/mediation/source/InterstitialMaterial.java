package com.fenvenex.shadow.mediation.source;

import android.app.Activity;

import com.fenvenex.shadow.mediation.api.AdInteractionListener;

public interface InterstitialMaterial extends MaterialAd {
    void show(Activity activity, AdInteractionListener listener);
}
