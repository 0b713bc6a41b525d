/*
 * Click listener that passes a click on to onDebouncedClick only when more than one second has
 * gone by since the last click it passed on.
 */
package com.lannonex.assassin.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 防止短时间重复点击
 *
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    private static final int CLICK_INTERVAL_MS = 1000; // 点击事件间隙时间(单位为毫秒)

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The test is strictly greater. After a click passes at t, a click at t+1000 ms is dropped
        // and one at t+1001 passes. Dropped clicks do not move lastClickTime, and the first click
        // passes because lastClickTime starts at 0.
        if (currentTime - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
