package cn.m4399.operate;

import android.text.Html;
import android.text.TextUtils;

public class Texts {
    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static CharSequence html(String text) {
        return Html.fromHtml(text);
    }
}
