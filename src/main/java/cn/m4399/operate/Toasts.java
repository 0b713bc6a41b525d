package cn.m4399.operate;

import android.widget.Toast;

public class Toasts {
    public static void show(String message) {
        Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(ResUtils.getString(resId));
    }
}
