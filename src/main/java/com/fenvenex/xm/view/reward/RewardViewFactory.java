/*
 * Maps style codes to shared RewardAdView instances: styleMap for the main styles and
 * dialogStyleMap for the dialog styles, both filled once in a static initializer. Lookups fall
 * back to code "1" in each map when a code is unknown, so callers get a view as long as entry "1"
 * exists. Each code keeps a single instance, so every caller asking for the same code gets the
 * same object.
 */
package com.fenvenex.xm.view.reward;

import com.fenvenex.xm.view.do_.factory.StyleH1ViewFactory;
import com.fenvenex.xm.view.do_.factory.StyleH2ViewFactory;
import com.fenvenex.xm.view.do_.factory.StyleH3ViewFactory;
import com.fenvenex.xm.view.do_.factory.StyleH4ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style12ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style13ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style14ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style15ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style16ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style10ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style11ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style1ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style2ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style3ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style4ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style5ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style6ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style7ViewFactory;
import com.fenvenex.xm.view.do_.factory.CoverStyle4ViewFactory;
import com.fenvenex.xm.view.do_.factory.Style9ViewFactory;

import java.util.HashMap;
import java.util.Map;

public class RewardViewFactory {
    /**
     * Package-private and mutable, so code in this package can add or replace dialog styles after
     * the class loads.
     */
    static Map<String, RewardAdView> dialogStyleMap = new HashMap<>();
    private static Map<String, RewardAdView> styleMap = new HashMap<>();

    static {
        // Codes run from "1" to "11" and then jump to "10001" through "10005"; code "8" maps to
        // CoverStyle4ViewFactory.
        styleMap.put("1", new Style1ViewFactory());
        styleMap.put("2", new Style2ViewFactory());
        styleMap.put("3", new Style3ViewFactory());
        styleMap.put("4", new Style4ViewFactory());
        styleMap.put("5", new Style5ViewFactory());
        styleMap.put("6", new Style6ViewFactory());
        styleMap.put("7", new Style7ViewFactory());
        styleMap.put("8", new CoverStyle4ViewFactory());
        styleMap.put("9", new Style9ViewFactory());
        styleMap.put("10", new Style10ViewFactory());
        styleMap.put("11", new Style11ViewFactory());
        styleMap.put("10001", new Style12ViewFactory());
        styleMap.put("10002", new Style13ViewFactory());
        styleMap.put("10003", new Style14ViewFactory());
        styleMap.put("10004", new Style15ViewFactory());
        styleMap.put("10005", new Style16ViewFactory());
        dialogStyleMap.put("1", new StyleH1ViewFactory());
        dialogStyleMap.put("2", new StyleH2ViewFactory());
        dialogStyleMap.put("3", new StyleH3ViewFactory());
        dialogStyleMap.put("4", new StyleH4ViewFactory());
    }

    /**
     * Example: "12" is not a key, so it gets the Style1ViewFactory entry. A null code also misses,
     * since HashMap allows null lookups.
     */
    public static RewardAdView getStyleView(String styleCode) {
        RewardAdView styleView = styleMap.get(styleCode);
        if (styleView == null) {
            return styleMap.get("1");
        }
        return styleView;
    }

    /**
     * Only "1" to "4" exist, so "5" or null returns the StyleH1ViewFactory entry.
     */
    public static RewardAdView getDialogStyleView(String style) {
        RewardAdView contentView = dialogStyleMap.get(style);
        if (contentView == null) {
            return dialogStyleMap.get("1");
        }
        return contentView;
    }
}
