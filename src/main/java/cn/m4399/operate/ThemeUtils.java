package cn.m4399.operate;

import android.widget.TextView;

public class ThemeUtils {
    public static int getLinkColor(TextView view) {
        return view.getLinkTextColors().getDefaultColor();
    }
}
