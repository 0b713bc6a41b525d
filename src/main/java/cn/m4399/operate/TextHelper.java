/*
 * Static text utilities: checks for empty or regex-matching strings, parses and formats dates with
 * SimpleDateFormat, turns string resources into HTML or styled spans, and copies plain text to the
 * clipboard. The methods share no state beyond the context and resources reached through ResUtils
 * and AppContext.
 */
package cn.m4399.operate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextHelper {
    public static final String EMPTY = "";

    public static boolean allNotEmpty(CharSequence... arguments) {
        // A null array fails and an empty array passes; any null or empty element fails.
        if (arguments == null) {
            return false;
        }

        for (CharSequence s : arguments) {
            if (TextUtils.isEmpty(s)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 按format把字符串解析为时间，失败时返回当前时间
     */
    public static long parseDate(String date, String format) {
        // A new formatter is built on each call. Unparsable input yields the current time in
        // milliseconds instead of an exception.
        Date result = null;
        try {
            SimpleDateFormat locale = new SimpleDateFormat(format,
                    Locale.getDefault());
            result = locale.parse(date);
            if (result != null) {
                return result.getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date().getTime();
    }

    /**
     * 检查regex模式匹配
     */
    public static boolean matchesRegex(String arg, String regex) {
        // A null argument gives false instead of throwing, and the regex must match the whole
        // string, as String.matches requires.
        return arg != null && arg.matches(regex);
    }

    /**
     * 获取 HTML 文本
     *
     * @param resId resource id of text with formatter
     * @param args  arguments of formatter
     * @return HTML support text
     */
    public static CharSequence getHtmlString(int resId, Object... args) {
        String stuff = ResUtils.getContext().getString(resId);
        return formatHtml(stuff, args);
    }

    /**
     * 格式化文本将转为 HTML
     *
     * @param text String to format
     * @param args arguments of formatter
     * @return HTML support text
     */
    public static CharSequence formatHtml(String text, Object... args) {
        // Numbers are formatted with the CHINA locale first, and only then does Html.fromHtml read
        // the tags, so the arguments can add markup.
        return Html.fromHtml(String.format(Locale.CHINA, text, args));
    }

    /**
     * Get styled text
     *
     * @param id     id of string resource
     * @param styles Array of {text, styles}
     * @return styled text
     */
    @SafeVarargs
    public static CharSequence styleText(int id, Pair<String, CharacterStyle[]>... styles) {
        // Each pair's text serves both as a format argument and as the span target. After
        // formatting, the first occurrence of that text gets all of its styles. For example, "Pay
        // %1$s now" with ("10", bold) gives a span over 4..6. If the text is absent, indexOf
        // returns -1, setSpan throws, and the catch stops the remaining styles.
        String[] args = new String[styles.length];
        for (int i = 0; i < styles.length; i++) {
            args[i] = styles[i].first;
        }
        String resource = ResUtils.formatString(id, (Object[]) args);
        SpannableStringBuilder formatted = new SpannableStringBuilder(resource);

        try {
            for (Pair<String, CharacterStyle[]> style : styles) {
                String target = style.first;
                int start = resource.indexOf(target);
                for (CharacterStyle characterStyle : style.second) {
                    formatted.setSpan(characterStyle, start,
                            start + target.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * 格式化时间输出
     */
    public static String formatDate(long millSec, String format) {
        // Uses the default locale, unlike formatHtml, and a fresh formatter on each call.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        Date date = new Date(millSec);
        return dateFormat.format(date);
    }

    /**
     * 复制到剪切板
     */
    public static void copyToClipboard(String text) {
        // The service is looked up by the name "clipboard"; a null manager leaves the clipboard
        // unchanged, and the clip carries an empty label.
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext()
                .getSystemService("clipboard");
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(EMPTY, text);
            clipboard.setPrimaryClip(clip);
        }
    }

    public static boolean alwaysTrue() {
        return true;
    }
}
