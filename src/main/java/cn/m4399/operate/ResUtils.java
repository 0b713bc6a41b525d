package cn.m4399.operate;

import android.content.Context;
import android.content.res.Resources;

/**
 * Looks resources up by name in the host application's package.
 */
public class ResUtils {

    public static Context getContext() {
        return AppContext.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    private static int lookup(String name, String type) {
        Context context = getContext();
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            Logger.error("resource not found: %s/%s", type, name);
        }
        return id;
    }

    public static int stringId(String name) {
        return lookup(name, "string");
    }

    public static int getResId(String name) {
        return stringId(name);
    }

    public static int string(String name) {
        return stringId(name);
    }

    public static String string(int id) {
        return getResources().getString(id);
    }

    public static String getString(int id) {
        return string(id);
    }

    public static String getString(String name) {
        return string(stringId(name));
    }

    public static String str(String name) {
        return getString(name);
    }

    public static String getString(int id, Object... args) {
        return getResources().getString(id, args);
    }

    public static String formatString(int id, Object... args) {
        return getString(id, args);
    }

    public static String format(String format, Object[] args) {
        return String.format(format, args);
    }

    public static int getId(String name) {
        return lookup(name, "id");
    }

    public static int id(String name) {
        return getId(name);
    }

    public static int getViewId(String name) {
        return getId(name);
    }

    public static int layout(String name) {
        return lookup(name, "layout");
    }

    public static int getLayout(String name) {
        return layout(name);
    }

    public static int getLayoutId(String name) {
        return layout(name);
    }

    public static int getStyle(String name) {
        return lookup(name, "style");
    }

    public static int getStyleId(String name) {
        return getStyle(name);
    }

    public static int dimen(String name) {
        return lookup(name, "dimen");
    }

    public static int drawable(String name) {
        return lookup(name, "drawable");
    }

    public static int getDrawable(String name) {
        return drawable(name);
    }

    public static int colorId(String name) {
        return lookup(name, "color");
    }

    public static int color(int id) {
        return getResources().getColor(id);
    }

    public static int getColor(String name) {
        return color(colorId(name));
    }
}
