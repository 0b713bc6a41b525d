/*
 * Static string helpers. They cover lenient number parsing that falls back to a default, matching
 * a value against a list or a range, full-width to half-width conversion, regex extraction and
 * matching, span highlighting and display-width counting. The methods share no state. Several rely
 * on parseIntOrDefault or parseDoubleOrDefault, so bad numbers become defaults instead of
 * exceptions.
 */
package cn.m4399.operate;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils2 {
    /**
     * A null input returns def at once. Text such as "12a" prints a stack trace and also returns
     * def.
     */
    public static int parseIntOrDefault(String num, int def) {
        if (num == null) return def;
        try {
            return Integer.parseInt(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return def;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * regex is not a regular expression. It is either a comma list of exact values or a "min-max"
     * range, and any "-" selects range mode. For example, "5" matches "3,5,7", and "10" matches
     * "1-10" because both bounds are inclusive.
     */
    public static boolean matchesValueOrRange(String targetNum, String regex) {
        if (regex == null) return false;
        if (regex.indexOf("-") == -1) {
            // multiple but not range
            String[] match = regex.split(",");
            boolean yes = false;
            for (int j = 0; j < match.length; j++) {
                if (targetNum.equals(match[j])) {
                    yes = true;
                    break;
                }
            }
            return yes;
        }

        String[] range = regex.split("-");
        int min = parseIntOrDefault(range[0], 0);
        int max = parseIntOrDefault(range[1], 0);

        // A target that cannot be parsed counts as 0, so it falls inside any range that includes
        // 0.
        int target = parseIntOrDefault(targetNum, 0);

        return target < min || target > max ? false : true;
    }

    public static boolean contains(String origin, String content) {
        return origin == null || content == null ? false : origin.indexOf(content) != -1;
    }

    /**
     * separator is a regular expression passed to split. Unlike parseIntOrDefault, a non-numeric
     * piece throws NumberFormatException; for example "1,2,3" with "," gives {1, 2, 3}.
     */
    public static int[] splitToInts(String source, String separator) {
        String[] strings = source.split(separator);
        int[] values = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            values[i] = Integer.parseInt(strings[i]);
        }
        return values;
    }

    public static String toHalfWidth(String str) {
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // 12288 is the ideographic space U+3000, which becomes an ASCII space. Characters
            // 65281 to 65374 are full-width ASCII forms, and subtracting 65248 maps them to 33 to
            // 126; for example, full-width A (65313) becomes 65, 'A'.
            if (charArray[i] == 12288) {
                charArray[i] = ' ';
            } else if (charArray[i] > 65280 && charArray[i] < 65375) {
                charArray[i] = (char) (charArray[i] - 65248);
            }
        }
        return new String(charArray);
    }

    public static String removeRegex(String regex, String source) {
        return source.replaceAll(regex, "");
    }

    public static long parseLongOrDefault(String num, long def) {
        if (num == null) return def;
        try {
            return Long.parseLong(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return def;
    }

    public static double parseDoubleOrDefault(String num, double def) {
        if (num == null) return def;
        try {
            return Double.parseDouble(num);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return def;
    }

    public static String extractBetween(String raw, String begin, String end) {
        // begin and end are joined into one regular expression, so special characters in them need
        // escaping. The lazy group returns the shortest text after the first begin; for example,
        // "a[x]b" with "\\[" and "\\]" gives "x". The result is null when raw is empty or nothing
        // matches.
        Pattern pattern = Pattern.compile(begin + "(.*?)" + end);
        String target = null;
        if (!TextUtils2.isEmpty(raw)) {
            Matcher matcher = pattern.matcher(raw);
            if (matcher.find()) {
                target = matcher.group(1);
            }
        }

        return target;
    }

    /**
     * Returns the index of the entry whose value is the smallest one at or above react, and -1 if
     * none is. For example, react "5" with {"3","8","6"} gives differences -2, 3 and 1, so the
     * result is 2. Null or empty entries are skipped, and unparsable ones count as 0.
     */
    public static int closestIndex(String react, String[] reactAry) {
        Double baseRec = parseDoubleOrDefault(react, 0), methodRec;
        double diff;
        double closetMatch = -1;
        int selectedIndex = -1;
        for (int i = reactAry.length, j = 0; j < i; j++) {
            if (reactAry[j] == null || reactAry[j].length() == 0) continue;
            methodRec = parseDoubleOrDefault(reactAry[j], 0);
            diff = methodRec - baseRec;
            if (diff >= 0 && (closetMatch > diff || closetMatch == -1)) {
                closetMatch = diff;
                selectedIndex = j;
            }
        }

        return selectedIndex;
    }

    public static SpannableStringBuilder highlight(String highlight, String format, CharacterStyle... styles) {
        String text = String.format(format, highlight);
        SpannableStringBuilder span;
        try {
            span = new SpannableStringBuilder(text);
            // If highlight does not occur in the formatted text, offset is -1, setSpan throws, and
            // the catch returns the text without styles.
            int offset = text.indexOf(highlight);
            for (CharacterStyle styleItem : styles) {
                span.setSpan(styleItem, offset, offset + highlight.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (Exception ignored) {
            span = new SpannableStringBuilder(text);
        }

        return span;
    }

    public static boolean matchesRegex(String regex, String target) {
        // String.matches requires the whole target to match, not just part of it.
        return !target.matches(regex) ? false : true;
    }

    public static int displayWidth(String str) {
        // 中文字符每个按照两个英文计算
        int length = 0;
        if (str == null) return length;
        char[] chars = str.toCharArray();
        for (char c : chars) {
            if (c > 127) length++;
        }

        // Any char above 127 counts twice; for example "ab中" gives 3 plus 1, which is 4.
        return str.length() + length;
    }
}
