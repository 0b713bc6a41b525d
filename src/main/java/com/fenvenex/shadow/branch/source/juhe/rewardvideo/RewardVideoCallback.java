/*
 * Relays reward-video events from the SDK listener in RewardVideoSourceFactory to two listeners.
 * Show and hide events go to the AdLifecycleListener, and results or errors go to the
 * IRewardVideoListener; each is skipped while unset.
 */
package com.fenvenex.shadow.branch.source.juhe.rewardvideo;

import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public class RewardVideoCallback {

    private IRewardVideoListener listener;
    private AdLifecycleListener callback;

    public void notifyShown() {
        AdLifecycleListener c = callback;
        if (c != null) {
            c.onPause2();
        }
    }

    public void notifyHidden() {
        AdLifecycleListener c = callback;
        if (c != null) {
            c.onResume2();
        }
    }

    public void notifyCompleted(boolean finished) {
        if (listener != null) {
            // A finished value of true gives RewardVideoResult(1), and false gives 2.
            RewardVideoResult result = new RewardVideoResult(finished ? 1 : 2);
            listener.onComplete(result);
        }
        // Clearing the shared pending listener makes RewardVideoMaterial's activity-destroyed hook
        // skip this show, so it does not report a second completion.
        RewardVideoMaterial.pendingListener = null;
    }

    public void notifyError(int code, final String msg) {
        if (listener != null) {
            RewardVideoError error = new RewardVideoError(code, msg);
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
