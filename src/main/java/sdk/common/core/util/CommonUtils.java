package sdk.common.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtils {

    public static boolean isSupportedScheme(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** True once the given deadline (millis) has passed. */
    public static boolean isTimeout(long deadline) {
        return System.currentTimeMillis() > deadline;
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
