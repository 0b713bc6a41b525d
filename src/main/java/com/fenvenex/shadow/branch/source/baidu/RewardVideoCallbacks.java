/*
 * Holds the two listeners of a reward video and forwards events to them, skipping whichever is
 * null. Resume and pause go to the lifecycle listener. Completion and errors go to the reward
 * listener, and completion always carries RewardVideoResult(1). onComplete also clears the static
 * listener2 on BaiduRewardVideoMaterial, even when no reward listener is set.
 */
package com.fenvenex.shadow.branch.source.baidu;

import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IRewardVideoListener;
import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public class RewardVideoCallbacks {
    private AdLifecycleListener lifecycleListener;
    private IRewardVideoListener listener;

    public void onResume() {
        AdLifecycleListener listener = lifecycleListener;
        if (listener != null) {
            listener.onResume2();
        }
    }

    public void onPause() {
        AdLifecycleListener listener = lifecycleListener;
        if (listener != null) {
            listener.onPause2();
        }
    }

    public void onComplete() {
        if (listener != null) {
            RewardVideoResult result = new RewardVideoResult(1);
            listener.onComplete(result);
        }
        BaiduRewardVideoMaterial.listener2 = null;
    }

    public void onError(int code, String message) {
        if (listener != null) {
            RewardVideoError error = new RewardVideoError(code, message);
            listener.onError(error);
        }
    }

    /**
     * Each setter replaces the previous listener, and passing null silences the matching events.
     */
    public void setListener(IRewardVideoListener listener) {
        this.listener = listener;
    }

    public void setLifecycleListener(AdLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }
}
