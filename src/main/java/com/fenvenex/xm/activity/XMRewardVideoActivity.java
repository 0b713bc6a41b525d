package com.fenvenex.xm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.player.ActionDispatcher;
import com.fenvenex.xm.player.VideoController;

/**
 * Full-screen page of a reward video: a VideoController plays the ad handed to start() and
 * tells the callback its events. Back is ignored; the overlay's close and end card end the page.
 */
public class XMRewardVideoActivity extends Activity {
    private static AdBase pendingAd;
    private static ActionDispatcher.ActionCallback pendingCallback;

    private VideoController controller;

    public static void start(Activity activity, AdBase ad, ActionDispatcher.ActionCallback callback) {
        pendingAd = ad;
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, XMRewardVideoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdBase ad = pendingAd;
        ActionDispatcher.ActionCallback callback = pendingCallback;
        pendingAd = null;
        pendingCallback = null;
        if (ad == null) {
            finish();
            return;
        }
        setContentView(R.layout.xm_activity_reward_video);
        View root = findViewById(android.R.id.content);
        controller = new VideoController(this, root, new ActionDispatcher(ad, callback));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null && controller.isPaused() && !controller.isDialogShowing()) {
            controller.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null && controller.isPlaying()) {
            controller.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.stop();
        }
    }

    @Override
    public void onBackPressed() {
    }
}
