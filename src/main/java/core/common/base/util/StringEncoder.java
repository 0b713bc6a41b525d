package core.common.base.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a payload for a URL query: UTF-8 bytes in URL-safe Base64 (flags as android.util.Base64
 * takes them, added to URL_SAFE and NO_WRAP).
 */
public class StringEncoder {

    public static String encode(String value, int flags) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), flags | Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
