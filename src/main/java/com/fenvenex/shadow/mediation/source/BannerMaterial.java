/*
 * Serves as the base for banner ads: it answers the mediation getters from its AdSettings and
 * shows each banner inside one overlay FrameLayout per activity, added to that activity's
 * WindowManager. showBanner creates or reuses the overlay and swaps the banner view into it,
 * findBannerLayout returns it, and destroyBanner detaches it. All three look the overlay up in one
 * static map shared by every banner. BannerInteractionWrapper turns lifecycle callbacks into show,
 * click and close events.
 */
package com.fenvenex.shadow.mediation.source;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.WeakValue;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.AdObject;
import com.fenvenex.shadow.mediation.api.AdSettings;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BannerMaterial extends BaseMaterial implements IBannerMaterial {

    private AdSettings material;

    /**
     * Shared by all instances; both sides are weak, so the map keeps neither the activity nor the
     * overlay alive. A lookup with a freshly built WeakValue finds the stored entry only if
     * WeakValue equality follows the wrapped activity.
     */
    private static final Map<WeakValue<Activity>, WeakReference<FrameLayout>>
            layoutByActivity = new HashMap<WeakValue<Activity>, WeakReference<FrameLayout>>();

    public BannerMaterial(AdSettings material) {
        this.material = material;
    }

    // The material getters under the names the mediation interfaces declare.
    @Override
    public String getMaterialId() {
        // Here material id, image list and extra info are null, material type is 0 and isDownload
        // is false.
        return null;
    }

    /**
     * Several getters return another field under a different name: creative id is the sign, button
     * text the remark, video URL the create time, package name the scene, platform name the ad id,
     * landing URL the app id, and show style the weight.
     */
    @Override
    public String getCreativeId() {
        return getSign();
    }

    @Override
    public String getButtonText() {
        return getRemark();
    }

    @Override
    public String getVideoUrl() {
        return getCreateTime();
    }

    @Override
    public String getPackageName() {
        return getScene();
    }

    @Override
    public String getPlatformName() {
        return getAdId();
    }

    @Override
    public String getLandingUrl() {
        return getAppId();
    }

    @Override
    public int getShowStyle() {
        return getWeight();
    }

    @Override
    public String getSign() {
        return material != null ? material.getSign() : null;
    }

    /**
     * App name, description, icon URL and title read the settings' bid price, token, slot id and
     * placement respectively.
     */
    @Override
    public String getAppName() {
        return material != null ? material.getBidPrice() : null;
    }

    @Override
    public String getDesc() {
        return material != null ? material.getToken() : null;
    }

    @Override
    public String getIconUrl() {
        return material != null ? material.getSlotId() : null;
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public int getMaterialType() {
        return 0;
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getPlacement() : null;
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getAdId() {
        return material != null ? material.getAdId() : null;
    }

    @Override
    public String getAppId() {
        return material != null ? material.getAppId() : null;
    }

    @Override
    public int getWeight() {
        // Returns -1 when no settings were given, so getShowStyle is -1 as well.
        return material != null ? material.getWeight() : -1;
    }

    @Override
    public String getRemark() {
        return material != null ? material.getRemark() : null;
    }

    @Override
    public String getCreateTime() {
        return material != null ? material.getCreateTime() : null;
    }

    @Override
    public String getScene() {
        return material != null ? material.getScene() : null;
    }

    /**
     * Maps onPause2 to a show, onResume2 to a click and onStop to a close. The other callbacks do
     * nothing, and a null listener silences all of them.
     */
    public static class BannerInteractionWrapper implements AdLifecycleListener {

        private IMaterialInteractionListener listener;
        private AdObject material;

        public BannerInteractionWrapper(AdObject material, IMaterialInteractionListener listener) {
            this.material = material;
            this.listener = listener;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onPause2() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onResume2() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onStop() {
            if (listener != null) {
                listener.onAdvClose();
            }
        }

        @Override
        public void onDestroy() {
        }
    }

    /**
     * Shows container in the activity's overlay and creates the overlay on first use. gravity, x,
     * y and decoration take effect only when the overlay is created, so a reused overlay keeps its
     * first position, padding and background. Any exception is swallowed. A failed addView
     * therefore leaves no map entry, and the next call tries again.
     */
    protected void showBanner(Activity activity, View container, int gravity, int x, int y, boolean decoration) {
        try {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = gravity;
            // Not focusable, so focus and key input stay with the activity window underneath.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.format = PixelFormat.TRANSLUCENT;
            params.x = x;
            params.y = y;

            FrameLayout layout = null;
            WeakValue<Activity> key = new WeakValue<Activity>(activity);
            WeakReference<FrameLayout> layoutHold = layoutByActivity.get(key);
            if (layoutHold != null) {
                layout = layoutHold.get();
            }
            if (layout == null) {
                layout = new FrameLayout(activity);
                // A decorated overlay gets 6 dp of padding on every side; an undecorated one gets
                // none.
                int padding = HostDelegate.getInstance().dpToPx(activity, 6.0F);
                layout.setPadding(decoration ? padding : 0, decoration ? padding : 0,
                        decoration ? padding : 0, decoration ? padding : 0);
                if (decoration) {
                    layout.setBackgroundResource(R.drawable.adv_banner_bg);
                }
                activity.getWindowManager().addView(layout, params);
                layoutByActivity.put(new WeakValue<Activity>(activity), new WeakReference<FrameLayout>(layout));
            }
            if (container != null) {
                // A view can have only one parent, so the banner is detached from any earlier
                // parent before it is added here.
                ViewGroup parent = (ViewGroup) container.getParent();
                if (parent != null) {
                    parent.removeView(container);
                }
                // Drops the previous banner, so the overlay holds one banner at a time.
                layout.removeAllViews();
                layout.addView(container);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Removes the overlay from the window and forgets it. If the weak reference has already been
     * cleared, nothing is removed, including the map entry.
     */
    protected void destroyBanner(Activity activity) {
        try {
            WeakValue<Activity> key = new WeakValue<Activity>(activity);
            WeakReference<FrameLayout> layoutHold = layoutByActivity.get(key);
            if (layoutHold == null) {
                return;
            }

            FrameLayout frameLayout = layoutHold.get();
            if (frameLayout != null) {
                frameLayout.removeAllViews();
                activity.getWindowManager().removeView(frameLayout);
                layoutByActivity.remove(key);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the activity's overlay, or null when none was created or it has been collected.
     */
    protected ViewGroup findBannerLayout(Activity activity) {
        WeakValue<Activity> key = new WeakValue<Activity>(activity);
        WeakReference<FrameLayout> layoutHold = layoutByActivity.get(key);
        if (layoutHold == null) {
            return null;
        }

        return layoutHold.get();
    }

}
