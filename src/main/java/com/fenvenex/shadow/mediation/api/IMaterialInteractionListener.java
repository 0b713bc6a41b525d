package com.fenvenex.shadow.mediation.api;

public interface IMaterialInteractionListener {
    void onAdShow();

    void onAdClick();

    void onAdvClose();
}
