package com.fenvenex.shadow.mediation.source;

/**
 * End of a reward video: code 1 when the reward is verified, 2 when not.
 */
public class RewardVideoResult {
    private final int code;

    public RewardVideoResult(int code) {
        this.code = code;
    }

    public boolean isVerified() {
        return code == 1;
    }
}
