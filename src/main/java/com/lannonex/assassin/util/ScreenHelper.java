package com.lannonex.assassin.util;

import android.util.DisplayMetrics;

import com.renveza.common.AppContext;

public class ScreenHelper {
    private static final ScreenHelper INSTANCE = new ScreenHelper();

    public static ScreenHelper getInstance() {
        return INSTANCE;
    }

    public int getScreenWidth() {
        DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        DisplayMetrics dm = AppContext.getContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
