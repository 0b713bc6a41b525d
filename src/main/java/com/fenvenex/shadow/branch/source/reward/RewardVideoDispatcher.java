package com.fenvenex.shadow.branch.source.reward;

import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

/**
 * Start and end events go to the lifecycle callback. Completion and errors go to the reward
 * listener. If either is null, its events are dropped.
 */
public class RewardVideoDispatcher {

    private IRewardVideoListener listener;
    private AdLifecycleListener callback;

    public void notifyStart() {
        if (callback != null) {
            callback.onPause2();
        }
    }

    public void notifyEnd() {
        if (callback != null) {
            callback.onResume2();
        }
    }

    public void notifyComplete(boolean reward) {
        if (listener != null) {
            // A true reward gives result 1, false gives 2.
            RewardVideoResult result = new RewardVideoResult(reward ? 1 : 2);
            listener.onComplete(result);
        }
        // Clears pendingListener of both material classes (this dispatcher serves either, and one
        // reward video shows at a time) even when listener is null, so neither destroy fallback
        // sends a second onComplete.
        MintegralRewardVideoMaterial.pendingListener = null;
        BidRewardVideoMaterial.pendingListener = null;
    }

    public void notifyError(int code, String message) {
        if (listener != null) {
            RewardVideoError error = new RewardVideoError(code, message);
            listener.onError(error);
        }
    }

    public void setListener(IRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setCallback(AdLifecycleListener callback) {
        this.callback = callback;
    }
}
