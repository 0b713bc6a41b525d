/*
 * Shared web constants: URL scheme prefixes, JavaScript snippets to evaluate in pages, a
 * transparent colour string, two parsed colour ints and an empty string array.
 */
package com.lannonex.assassin.constant;

import android.graphics.Color;

/*
 * 常量类
 */

public class WebConstants {
    public static String httpPrefix = "http://";

    public static String httpsPrefix = "https://";


    public static String filePrefix = "file://";

    public static final String transparentColor = "#00ffffff";

    public static final String reloadDataScript = "javascript:reloadData()";

    public static final String viewDidAppearScript = "javascript:viewDidAppear()";

    public static final String viewDidDisappearScript = "javascript:viewDidDisAppear()";

    public static final String webRefreshOverScript = "javascript:webRefreshOver()";

    public static final String userGuideScript = "javascript:userGuide()";

    public static final String userSignScript = "javascript:userSign()";

    public static final String tagPlaceholder = "TAG";

    /**
     * Contains the literal text of tagPlaceholder, which a caller can replace with the real
     * argument before running the script.
     */
    public static final String checkBandStatusScript = "javascript:checkbandStatus(TAG)";

    /**
     * Color.parseColor runs during class initialisation. Both colours are opaque; "#ffff2845" has
     * alpha ff in AARRGGBB form.
     */
    public static final Integer whiteColor = Color.parseColor("#ffffff");
    public static final Integer accentColor = Color.parseColor("#ffff2845");

    /**
     * A single zero-length array held in a static field.
     */
    public static String[] emptyStringArray = new String[0];
}
