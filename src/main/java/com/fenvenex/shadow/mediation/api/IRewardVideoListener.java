package com.fenvenex.shadow.mediation.api;

import com.fenvenex.shadow.mediation.source.RewardVideoError;
import com.fenvenex.shadow.mediation.source.RewardVideoResult;

public interface IRewardVideoListener {
    void onComplete(RewardVideoResult result);

    void onError(RewardVideoError error);
}
