package com.fenvenex.xm.view.reward;

import com.fenvenex.xm.view.reward.style.RewardDialogStyle1View;
import com.fenvenex.xm.view.reward.style.RewardDialogStyle2View;
import com.fenvenex.xm.view.reward.style.RewardDialogStyle3View;
import com.fenvenex.xm.view.reward.style.RewardDialogStyle4View;
import com.fenvenex.xm.view.reward.style.RewardStyle10001View;
import com.fenvenex.xm.view.reward.style.RewardStyle10002View;
import com.fenvenex.xm.view.reward.style.RewardStyle10003View;
import com.fenvenex.xm.view.reward.style.RewardStyle10004View;
import com.fenvenex.xm.view.reward.style.RewardStyle10005View;
import com.fenvenex.xm.view.reward.style.RewardStyle10View;
import com.fenvenex.xm.view.reward.style.RewardStyle11View;
import com.fenvenex.xm.view.reward.style.RewardStyle1View;
import com.fenvenex.xm.view.reward.style.RewardStyle2View;
import com.fenvenex.xm.view.reward.style.RewardStyle3View;
import com.fenvenex.xm.view.reward.style.RewardStyle4View;
import com.fenvenex.xm.view.reward.style.RewardStyle5View;
import com.fenvenex.xm.view.reward.style.RewardStyle6View;
import com.fenvenex.xm.view.reward.style.RewardStyle7View;
import com.fenvenex.xm.view.reward.style.RewardStyle8View;
import com.fenvenex.xm.view.reward.style.RewardStyle9View;

import java.util.HashMap;
import java.util.Map;

/**
 * Style codes map to view instances that are created once when the class loads, so each lookup of
 * a code returns the same object.
 */
public class RewardViewFactory {
    static Map<String, RewardAdView> dialogStyleMap = new HashMap<>();
    private static Map<String, RewardAdView> styleMap = new HashMap<>();

    static {
        styleMap.put("1", new RewardStyle1View());
        styleMap.put("2", new RewardStyle2View());
        styleMap.put("3", new RewardStyle3View());
        styleMap.put("4", new RewardStyle4View());
        styleMap.put("5", new RewardStyle5View());
        styleMap.put("6", new RewardStyle6View());
        styleMap.put("7", new RewardStyle7View());
        styleMap.put("8", new RewardStyle8View());
        styleMap.put("9", new RewardStyle9View());
        styleMap.put("10", new RewardStyle10View());
        styleMap.put("11", new RewardStyle11View());
        styleMap.put("10001", new RewardStyle10001View());
        styleMap.put("10002", new RewardStyle10002View());
        styleMap.put("10003", new RewardStyle10003View());
        styleMap.put("10004", new RewardStyle10004View());
        styleMap.put("10005", new RewardStyle10005View());
        // Dialog styles use their own key space, so "1" here is a different view from styleMap's
        // "1".
        dialogStyleMap.put("1", new RewardDialogStyle1View());
        dialogStyleMap.put("2", new RewardDialogStyle2View());
        dialogStyleMap.put("3", new RewardDialogStyle3View());
        dialogStyleMap.put("4", new RewardDialogStyle4View());
    }

    /**
     * Unknown codes fall back to style "1". A null code also falls back, because HashMap.get(null)
     * finds no entry.
     */
    public static RewardAdView getStyleView(String styleCode) {
        RewardAdView styleView = styleMap.get(styleCode);
        if (styleView == null) {
            return styleMap.get("1");
        }
        return styleView;
    }

    /**
     * Same fallback as getStyleView: a missing or null style yields dialog style "1".
     */
    public static RewardAdView getDialogStyleView(String style) {
        RewardAdView contentView = dialogStyleMap.get(style);
        if (contentView == null) {
            return dialogStyleMap.get("1");
        }
        return contentView;
    }
}
