/*
 * Stand-in for the ByteDance ugame "Rocket" ad SDK (com.bytedance.ugame.rocketapi; closed, not served;
 * obfuscated names kept as the adapters call them). Ads come from the stand-in ad server through
 * adnet.AdNetwork.
 */
package com.bytedance.ugame.rocketapi.ad;

public class AdConfig {
    public final String codeId;
    public final String rewardName;
    public final int rewardAmount;

    AdConfig(Builder builder) {
        codeId = builder.codeId;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    public static class Builder {
        String codeId;
        String rewardName;
        int rewardAmount;

        public Builder codeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder supportDeepLink(boolean support) {
            return this;
        }

        public Builder expressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder adCount(int adCount) {
            return this;
        }

        public Builder rewardName(String name) {
            rewardName = name;
            return this;
        }

        public Builder rewardAmount(int amount) {
            rewardAmount = amount;
            return this;
        }

        public Builder userId(String userId) {
            return this;
        }

        public Builder orientation(int orientation) {
            return this;
        }

        public AdConfig build() {
            return new AdConfig(this);
        }
    }
}
