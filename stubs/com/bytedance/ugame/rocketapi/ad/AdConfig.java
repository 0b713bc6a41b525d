/*
 * Stand-in for the ByteDance ugame "Rocket" ad SDK (com.bytedance.ugame.rocketapi; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: every request
 * answers "no fill" on the main thread.
 */
package com.bytedance.ugame.rocketapi.ad;

public class AdConfig {
    final String codeId;
    final int adCount;

    AdConfig(Builder builder) {
        codeId = builder.codeId;
        adCount = builder.adCount;
    }

    public static class Builder {
        String codeId;
        int adCount = 1;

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
            this.adCount = adCount;
            return this;
        }

        public Builder rewardName(String name) {
            return this;
        }

        public Builder rewardAmount(int amount) {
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
