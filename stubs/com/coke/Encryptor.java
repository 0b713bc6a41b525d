/*
 * Stand-in for com.coke.Encryptor, the closed encryption library of the ad SDK (not obtainable).
 * It is not that library's cipher: it does a plain reversible encoding, rotating every printable
 * ASCII character by 47 places within '!'..'~' (other characters stay). The rotation is its own
 * inverse, so encrypt() both encodes a request value and decodes an answer body, as the SDK uses it.
 * The stand-in ad server (stubs/stubserver/AdRoutes) uses the same class on its side.
 */
package com.coke;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Encryptor {

    private Encryptor() {
    }

    public static String encrypt(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= '!' && c <= '~') {
                chars[i] = (char) ('!' + (c - '!' + 47) % 94);
            }
        }
        return new String(chars);
    }

    /** A new map with the same keys and each value encoded. */
    public static Map<String, String> encryptParams(Map<String, String> params) {
        Map<String, String> out = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                out.put(e.getKey(), encrypt(e.getValue()));
            }
        }
        return out;
    }
}
