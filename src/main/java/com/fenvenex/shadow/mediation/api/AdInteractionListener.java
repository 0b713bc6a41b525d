package com.fenvenex.shadow.mediation.api;

/**
 * Receives user interaction events from a shown ad. The materials report onClick, onSkip and onClose;
 * the host's listeners take them as onAdClick and onAdClose, and onAdShow for the exposure.
 */
public interface AdInteractionListener {
    default void onClick() {
        onAdClick();
    }

    default void onSkip() {
    }

    default void onClose() {
        onAdClose();
    }

    default void onAdShow() {
    }

    default void onAdClick() {
    }

    default void onAdClose() {
    }
}
