/*
 * Converts design values into pixel sizes scaled by the device's screen width and applies them as
 * a view's width or height. All three methods share one formula and the static screenWidth, which
 * is read from the display metrics on the first call and kept afterwards.
 */
package com.lannonex.assassin.module.home.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewScaler {
    public static final int DESIGN_WIDTH = 1080;//设计时的宽度
    public static final int DESIGN_SCALE_WIDTH = 750;//效果图的宽度
    public static final int DESIGN_DP = 270;//设计的dp
    public static int screenWidth;

    public static void setViewWidth(int leftMargin, View view) {
        if (view == null) {
            return;
        }
        if (screenWidth <= 0) {
            screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        // Integer math truncates at each step. Example: screenWidth 720 gives 720*750/1080 = 500,
        // and a value of 100 gives 500*100/270 = 185 pixels; on a 1080 wide screen, 270 maps to
        // 750.
        int temp = (screenWidth * DESIGN_SCALE_WIDTH / DESIGN_WIDTH) * leftMargin / DESIGN_DP;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without layout params gets new ones with a wrap content height; the width is
            // set below in either case.
            params = new ViewGroup.LayoutParams(temp, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = temp;
        view.setLayoutParams(params);
    }

    public static void setViewHeight(int topMargin, View view) {
        if (view == null) {
            return;
        }
        if (screenWidth <= 0) {
            screenWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        }
        int temp = (screenWidth * DESIGN_SCALE_WIDTH / DESIGN_WIDTH) * topMargin / DESIGN_DP;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // Here the new params get a match parent width, and the height is set below in either
            // case.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, temp);
        }
        params.height = temp;
        view.setLayoutParams(params);
    }

   public static int scaleByScreen(Context context, int dimen) {
        if (screenWidth <= 0) {
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        return (screenWidth * DESIGN_SCALE_WIDTH / DESIGN_WIDTH) * dimen / DESIGN_DP;
    }
}
