package sdk.common.core.util;

import android.content.Context;

/**
 * Int preferences and the stored window dimension.
 */
public class WindowUtils {

    public static void putSharedInt(Context context, String key, int value) {
        PrefsUtils.prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Stores a window size, read back under "window_width" / "window_height".
     */
    public static void setDimension(Context context, int widthPx, int heightPx) {
        PrefsUtils.prefs(context).edit().putInt("window_width", widthPx).putInt("window_height", heightPx).apply();
    }
}
