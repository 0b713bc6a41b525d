package android.shadow.branch.ad.listener;

import com.fenvenex.shadow.mediation.source.LoadMaterialError;

/** What becomes of an interstitial the game asked for. */
public interface InterstitialAdListener {
    void onError(LoadMaterialError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
