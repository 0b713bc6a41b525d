package com.gx.easttv.core.common.utils.text;

/**
 * 字符串判断，null 安全
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Equal contents; two nulls are equal.
     */
    public static boolean isEqual(CharSequence a, CharSequence b) {
        if (a == b) {
            return true;
        }
        return a != null && b != null && a.toString().equals(b.toString());
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        return isEqual(a, b);
    }

    /**
     * True when {@code text} contains {@code part}.
     */
    public static boolean contains(CharSequence part, CharSequence text) {
        return part != null && text != null && text.toString().contains(part);
    }

    public static boolean startsWith(CharSequence text, CharSequence prefix) {
        return text != null && prefix != null && text.toString().startsWith(prefix.toString());
    }
}
