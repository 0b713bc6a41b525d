package sdk.common.core.util;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.security.MessageDigest;

/**
 * String helpers behind HostApi: parsing, formatting, null-safety and the slot-key hash.
 */
public class StringUtils {

    public static String getStringParam(String value, String defaultValue) {
        return value == null ? defaultValue : value;
    }

    /** A request parameter value: never null. */
    public static String getProperty(String value) {
        return value == null ? "" : value;
    }

    public static String getStringOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /** True when there is no value. */
    public static boolean isValidUrl(String value) {
        return TextUtils.isEmpty(value);
    }

    /** True when a request may go to this URL. */
    public static boolean hasPermission(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public static String decodeUrl(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    /** MD5 hex of the value (32 chars). */
    public static String encodeUrl(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((value == null ? "" : value).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String formatInt(int value) {
        return String.valueOf(value);
    }

    public static String formatDuration(long value) {
        return String.valueOf(value);
    }

    public static String formatFloat(float value) {
        return String.valueOf(value);
    }

    public static String formatBoolean(boolean value) {
        return value ? "1" : "0";
    }

    public static double getDoubleValue(String value, float defaultValue) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getLongParam(String value, long defaultValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
