/*
 * Mutable holder of display options passed to showAsStyle of the media cells; scaleType and
 * labelStyle default to auto size and rect, and the other fields stay null or zero until a caller
 * sets them.
 */
package com.fenvenex.shadow.mediation.display;

import android.app.Dialog;
import android.content.Context;

public class MaterialViewSpec {
    public static final int LABEL_STYLE_RECT = 0;
    public static final int LABEL_STYLE_ROUND = 1;

    public static final int SCALE_TYPE_AUTO_SIZE = 0;
    public static final int SCALE_TYPE_FIXXY = 1;

    public int style;
    public Context context;
    public int scaleType = SCALE_TYPE_AUTO_SIZE;
    public int labelStyle = LABEL_STYLE_RECT;
    public float radiusDp;
    public float radiusDpArray[];
    public Dialog dialog;
    public int[] displayOrder;
}
