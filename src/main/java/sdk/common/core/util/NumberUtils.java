package sdk.common.core.util;

import com.fenvenex.shadow.base.ICustomParams;

import java.util.Random;

public class NumberUtils {
    private static final Random RANDOM = new Random();

    public static int nextInt(int bound) {
        return bound <= 0 ? 0 : RANDOM.nextInt(bound);
    }

    /**
     * The key of an ad source: one number per (adsType, slotType, subType), each part below 100.
     */
    public static int clamp(int adsType, int slotType, int subType) {
        return adsType * 10000 + slotType * 100 + subType;
    }

    /** The value for an id, or the default when the id is not positive. */
    public static long getLongValue(int id, long defaultValue) {
        return id > 0 ? id : defaultValue;
    }

    /**
     * Time limit in milliseconds: the given seconds, or the host's reward-video time when none are given.
     */
    public static long getTimestamp(int seconds, ICustomParams params) {
        if (seconds > 0) {
            return seconds * 1000L;
        }
        return params == null ? 0 : params.rewardVideoTime();
    }
}
