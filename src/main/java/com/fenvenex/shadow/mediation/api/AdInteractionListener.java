package com.fenvenex.shadow.mediation.api;

/**
 * Receives user interaction events from a shown ad.
 */
public interface AdInteractionListener {
    void onClick();

    void onSkip();

    void onClose();
}
