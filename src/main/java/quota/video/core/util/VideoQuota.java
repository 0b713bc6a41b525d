package quota.video.core.util;

import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The daily reward-video quota: verified rewards are counted per calendar day.
 */
public class VideoQuota {
    private static final String KEY_DAY = "KEY_VIDEO_QUOTA_DAY";
    private static final String KEY_COUNT = "KEY_VIDEO_QUOTA_COUNT";

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static synchronized int todayCount() {
        HostApi api = HostDelegate.getInstance();
        if (!today().equals(api.getSharedString(api.getContext(), KEY_DAY, null))) {
            return 0;
        }
        return api.getSharedInt(api.getContext(), KEY_COUNT, 0);
    }

    public static synchronized void record() {
        HostApi api = HostDelegate.getInstance();
        int count = todayCount() + 1;
        api.putSharedString(api.getContext(), KEY_DAY, today());
        api.putSharedInt(api.getContext(), KEY_COUNT, count);
    }

    /** A negative max means no limit. */
    public static boolean hasQuota(int max) {
        return max < 0 || todayCount() < max;
    }
}
