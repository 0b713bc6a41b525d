/*
 * Shows a banner by placing a frame container with a fixed id on the activity's content view and
 * asking the analytics SDK to load a banner into it. The SDK's click, exposure and close callbacks
 * are relayed to the base class's lifecycle listener. show must come first, because it records the
 * activity in activityRef, and dismiss needs that to find and remove the container; until then
 * dismiss does nothing. A close notifies the listener and then removes the container, while a load
 * error removes it without notifying anyone.
 */
package com.fenvenex.shadow.branch.source.juhe.banner;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.analytics.sdk.client.AdError;
import com.analytics.sdk.client.AdRequest;
import com.analytics.sdk.client.banner.BannerAdListener;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.branch.source.ks.KsAdConfig;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.source.BannerMaterial;

import java.lang.ref.WeakReference;

public class JuheBannerMaterial extends BannerMaterial {
    /**
     * Set only by show and read by dismiss to find the activity holding the container; being weak,
     * it does not keep that activity in memory.
     */
    private WeakReference<Activity> activityRef;
    /**
     * The activity found at load time, returned by getActivity; show may be given a different one.
     */
    private final Activity activity;
    private String codeId;


    public JuheBannerMaterial(Activity activity, String codeId) {
        super(new KsAdConfig());
        this.activity = activity;
        this.codeId = codeId;
    }

    /**
     * Forwards to onPause2 (the exposure) when a listener is set; otherwise does nothing.
     */
    public void notifyExposure() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onPause2();
        }
    }

    @Override
    public String getMaterialId() {
        return null;
    }

    @Override
    public void dismiss() {
        // Each guard returns quietly: nothing shown yet, activity collected, activity no longer
        // valid, or container already gone. Exceptions are swallowed, so a repeated dismiss from
        // an SDK callback ends silently.
        try {
            if (activityRef == null) {
                return;
            }
            Activity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (!HostDelegate.getInstance().isActivityValid(activity)) {
                return;
            }

            FrameLayout outContainer = (FrameLayout) activity.findViewById(R.id.adv_banner_container);
            if (outContainer == null) {
                return;
            }

            // Views are cleared before the container itself is detached from the content view, so
            // the next show must build a fresh container with new padding, background and gravity.
            outContainer.removeAllViews();
            FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);
            rootView.removeView(outContainer);
        } catch (Exception ignore) {

        }
    }

    /**
     * Called on the SDK's close event; the listener hears onStop before the container is removed.
     */
    public void notifyClose() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onStop();
        }
        dismiss();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Called on the SDK's click event and forwarded as onResume2.
     */
    public void notifyClick() {
        AdLifecycleListener listener = getListener();
        if (listener != null) {
            listener.onResume2();
        }
    }

    @Override
    public int getMaterialType() {
        // Fixed type code 3 for every banner, whereas the feed material derives its type from the
        // ad data.
        return 3;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public boolean isActivityBound() {
        return true;
    }

    @Override
    public void show(Activity activity, int gravity, int leftMargin, int topMargin, boolean isDecorate, IMaterialInteractionListener listener) {
        setAdListener(new BannerInteractionWrapper(this, listener));

        // Tears down earlier state before this show records its own activity.
        destroy();
        activityRef = new WeakReference<>(activity);
        try {
            // An existing container with the fixed id is reused and emptied, so repeated shows on
            // one activity never stack banners. That container keeps its earlier padding,
            // background and layout params, and the new gravity and margins are ignored.
            FrameLayout outContainer = activity.findViewById(R.id.adv_banner_container);
            if (outContainer != null) {
                outContainer.removeAllViews();
            } else {
                FrameLayout rootView = (FrameLayout) activity.findViewById(android.R.id.content);
                outContainer = new FrameLayout(activity);
                outContainer.setId(R.id.adv_banner_container);
                // With isDecorate, 6dp of padding on all four sides plus the banner background
                // frame the ad; otherwise padding is zero and no background is set.
                int padding = HostDelegate.getInstance().dpToPx(activity, 6.0f);
                outContainer.setPadding(isDecorate ? padding : 0, isDecorate ? padding : 0, isDecorate ? padding : 0, isDecorate ? padding : 0);
                if (isDecorate) {
                    outContainer.setBackgroundResource(R.drawable.adv_banner_bg);
                }

                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = gravity;
                // leftMargin and topMargin give the distance from whichever edge the gravity
                // anchors to. With Gravity.BOTTOM|Gravity.RIGHT, the vertical bits equal BOTTOM
                // and the horizontal bits equal RIGHT, so each first test fails. The else branches
                // then set bottomMargin to topMargin and rightMargin to leftMargin.
                if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.BOTTOM && (gravity & Gravity.TOP) > 0) {
                    lp.topMargin = topMargin;
                } else if ((gravity & Gravity.BOTTOM) > 0) {
                    lp.bottomMargin = topMargin;
                }

                if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.RIGHT && (gravity & Gravity.LEFT) > 0) {
                    lp.leftMargin = leftMargin;
                } else if ((gravity & Gravity.RIGHT) > 0) {
                    lp.rightMargin = leftMargin;
                }

                rootView.addView(outContainer, lp);
            }

            // The SDK draws the banner into outContainer itself; only its callbacks come back
            // here.
            AdRequest adRequest = new AdRequest.Builder(activity)
                    .setCodeId(codeId)
                    .setAdContainer(outContainer)
                    .build();
            // a() becomes notifyClick, a(AdError) only dismisses without any listener call, b()
            // becomes notifyExposure, c() is ignored and d() becomes notifyClose.
            adRequest.loadBannerAd(new BannerAdListener() {
                @Override
                public void a() {
                    notifyClick();
                }

                @Override
                public void a(AdError adError) {
                    dismiss();
                }

                @Override
                public void b() {
                    notifyExposure();
                }

                @Override
                public void c() {
                }

                @Override
                public void d() {
                    notifyClose();
                }
            });
        } catch (Exception e) {
        }
    }
}
