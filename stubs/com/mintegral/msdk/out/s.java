/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONObject;

import adnet.AdNetwork;

/**
 * A splash of a unit: a(ViewGroup) loads it and shows it in the group with the skip view; it is
 * over when skipped or after five seconds.
 */
public class s {
    private static final long SHOW_MILLIS = 5000;

    private final String unitId;
    private long loadTimeoutSeconds;
    private View skipView;
    private int skipWidth;
    private int skipHeight;
    private t loadListener;
    private u showListener;
    private boolean over;

    public s(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void a(long loadTimeoutSeconds) {
        this.loadTimeoutSeconds = loadTimeoutSeconds;
    }

    public void a(View skipView, int width, int height) {
        this.skipView = skipView;
        this.skipWidth = width;
        this.skipHeight = height;
    }

    public void a(t listener) {
        loadListener = listener;
    }

    public void a(u listener) {
        showListener = listener;
    }

    public void a(final ViewGroup group) {
        Slot.load(unitId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                if (loadListener != null) {
                    loadListener.a(1);
                }
                group.removeAllViews();
                group.addView(AdNetwork.creativeView(group.getContext(), creative, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showListener != null) {
                            showListener.b();
                        }
                    }
                }));
                if (skipView != null) {
                    skipView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            end(group, 1);
                        }
                    });
                    group.addView(skipView, new FrameLayout.LayoutParams(skipWidth, skipHeight));
                }
                if (showListener != null) {
                    showListener.a();
                }
                AdNetwork.post(new Runnable() {
                    @Override
                    public void run() {
                        end(group, 2);
                    }
                }, SHOW_MILLIS);
            }

            @Override
            public void onNoFill(int code, String message) {
                if (loadListener != null) {
                    loadListener.a(message, 1);
                }
                if (showListener != null) {
                    showListener.a(message);
                }
            }
        });
    }

    private void end(ViewGroup group, int type) {
        if (over) {
            return;
        }
        over = true;
        group.removeAllViews();
        if (showListener != null) {
            showListener.a(type);
        }
    }
}
