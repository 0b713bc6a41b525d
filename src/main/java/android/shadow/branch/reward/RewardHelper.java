/*
 * Counts reward video plays per account per day and adds RewardVideoHelper's tip view whenever an
 * activity resumes. The counter lives in KeyValueCache as a "timestamp,count" string under a
 * per-account key. getPlayCount derives the next number from it, and recordPlay writes that number
 * back with the current time.
 */
package android.shadow.branch.reward;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.shadow.branch.RewardVideoHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.Time;

import com.lannonex.assassin.util.KeyValueCache;
import com.lannonex.assassin.util.NumberUtils;
import com.lannonex.assassin.manager.UserManager;

public class RewardHelper {

    /**
     * 记录播放次数
     */
    public static int recordPlay() {
        // Stores the number from getPlayCount, which already counts this play, paired with now.
        // For example, stored "T,2" from today becomes "now,3" and 3 is returned.
        String key = playCountKey();
        int count = getPlayCount();
        KeyValueCache.putString(key, System.currentTimeMillis() + "," + count);
        return count;
    }

    private static String playCountKey() {
        // Appending the account id gives each account its own counter.
        return "sp_key_rewardvideo_play_num_" + UserManager.getInstance().getAccid();
    }

    /**
     * Yields the number the next play would have: 1 when nothing is stored or the stored time is
     * on another day, otherwise the stored count plus 1.
     */
    public static int getPlayCount() {
        String key = playCountKey();
        if (TextUtils.isEmpty(key)) return 1;
        String value = KeyValueCache.getString(key, "");
        if (TextUtils.isEmpty(value)) {
            return 1;
        }
        int result = 1;
        String[] temp = value.split(",");
        // Only a value with exactly two parts is used. For example, "T,4" with T today gives 5,
        // while any other shape gives 1.
        if (temp.length == 2 && isSameDay(Long.valueOf(temp[0]))) {
            result += NumberUtils.parseInt(temp[1]);
        }
        return result;
    }

    /**
     * Compares year, month and day of month in the device's default time zone, so plays just
     * before and after local midnight count as different days.
     */
    public static boolean isSameDay(long time) {
        Time now = new Time();
        now.setToNow();

        Time cache = new Time();
        cache.set(time);

        return cache.year == now.year
                && cache.month == now.month
                && cache.monthDay == now.monthDay;
    }

    /**
     * A null application is ignored. Each call registers a new callback, and every resumed
     * activity, including one returning to the foreground, gets addVideoTipView again.
     */
    public static void registerLifecycle(Application application) {
        if (application == null) return;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                RewardVideoHelper.addVideoTipView(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }
}
