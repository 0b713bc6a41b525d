package ads.reward.core.stats;

import quota.video.core.util.VideoQuota;

/**
 * Counts a verified reward video against the daily quota.
 */
public class RewardStats {

    public static void onRewardVerified() {
        VideoQuota.record();
    }
}
