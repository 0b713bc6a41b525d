/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 */
package com.mintegral.msdk.base.entity;

/**
 * An ad campaign; its reward template mode names the play template's URL.
 */
public class CampaignEx {
    private final RewardTemplateMode rewardTemplateMode;

    public CampaignEx(String templateUrl) {
        rewardTemplateMode = new RewardTemplateMode(templateUrl);
    }

    public RewardTemplateMode getRewardTemplateMode() {
        return rewardTemplateMode;
    }

    public static class RewardTemplateMode {
        private final String templateUrl;

        RewardTemplateMode(String templateUrl) {
            this.templateUrl = templateUrl;
        }

        public String getTemplateUrl() {
            return templateUrl;
        }
    }
}
