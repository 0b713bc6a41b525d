/*
 * Contract for the entries that RewardViewFactory maps style codes to. It shows ad content or a
 * dialog in an activity, takes time and progress updates, and can be hidden, queried or destroyed.
 */
package com.fenvenex.xm.view.reward;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.xm.dialog.DialogCallback;
import com.fenvenex.xm.dispatch.AdBase;

public interface RewardAdView {
    void attachTo(FrameLayout parent);

    void destroy();

    void hide();

    boolean isShowing();

    void onTimeUpdate(int duration, int playProgress);

    void setOperationText(String operationText);

    void show(Activity activity, ViewGroup container, AdBase adData, RewardCallback callback);

    void showDialog(Activity activity, AdBase adData, DialogCallback callback);

    void updateProgress(int timeLeft);
}
