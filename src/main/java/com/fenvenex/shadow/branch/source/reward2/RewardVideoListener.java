/*
 * Extends MediationAdListener with one callback, which RewardVideoDispatcher.notifyRewardComplete
 * calls with the finished RewardVideoResult.
 */
package com.fenvenex.shadow.branch.source.reward2;

import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public interface RewardVideoListener extends MediationAdListener {

    void onRewardComplete(RewardVideoResult result);

}
