package cn.m4399.operate;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Storage codec of PropertyStore: each key and value is kept as URL-safe Base64 of its UTF-8
 * bytes, so any text survives the properties file format.
 */
public class KeyCodec {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    public static String encode(String text) {
        if (text == null) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /**
     * Text that is not Base64 decodes to null.
     */
    public static String decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            return new String(Base64.decode(encoded, FLAGS), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
