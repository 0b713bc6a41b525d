/*
 * Holds one AdInteractionListener that the Rocket loader's SDK callbacks reach through this
 * object. Each dispatch method does nothing until setListener is called. dispatchShow calls
 * onClick, dispatchSkip calls onSkip and dispatchClick calls onClose.
 */
package com.fenvenex.shadow.branch.source.rocket;

import com.fenvenex.shadow.mediation.api.AdInteractionListener;

/**
 * 透传广告交互监听器
 */
public class AdCallbackDispatcher {

    /**
     * Replaced on each RocketAdSource.show, so only the most recently shown source receives
     * events.
     */
    private AdInteractionListener listener;

    public void dispatchShow() {
        if (listener != null) {
            listener.onClick();
        }
    }

    public void dispatchSkip() {
        if (listener != null) {
            listener.onSkip();
        }
    }

    public void dispatchClick() {
        if (listener != null) {
            listener.onClose();
        }
    }


    public void setListener(AdInteractionListener listener) {
        this.listener = listener;
    }

}
