package com.fenvenex.shadow.mediation.api;

public interface ISplashCallback {
    void onError();

    void onTimeout();

    void onAdClick();

    void onAdSkip();

    void onAdDismiss();

    void onAdPresent();
}
