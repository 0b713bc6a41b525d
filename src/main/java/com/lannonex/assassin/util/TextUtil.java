package com.lannonex.assassin.util;

import android.text.TextUtils;

public class TextUtil {

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return TextUtils.equals(a, b);
    }

    /** True when the text matches the regular expression. */
    public static boolean matches(CharSequence text, CharSequence regex) {
        return text != null && regex != null && text.toString().matches(regex.toString());
    }
}
