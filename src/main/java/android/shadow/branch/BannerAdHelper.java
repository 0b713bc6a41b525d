/*
 * Loads a banner through the mediation manager and shows it at the bottom centre of the held
 * activity, raised by an offset the caller supplies. Two elapsed-realtime stamps, one taken at
 * each load start and one at each dismissal, let a banner that finishes loading after
 * dismissBanner was called be refused instead of shown. The last shown banner is kept so
 * dismissBanner can hide it.
 */
package android.shadow.branch;

import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;

import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.source.IBannerMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.SceneInfo;

public class BannerAdHelper {

    private Activity activity;
    /**
     * Set only when a banner is actually shown, and not cleared by dismissBanner, so a second
     * dismissal calls dismiss on the same material again.
     */
    private IBannerMaterial bannerMaterial;
    // 加载时间
    private long loadStartTime = 0;
    // 消失时间
    private long dismissTime = 0;

    public BannerAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void loadBanner(String gameType, final int offset) {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        if (activity != null && !activity.isFinishing() &&
                (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
            // elapsedRealtime never goes backwards with wall-clock changes, so its ordering
            // against dismissTime stays meaningful.
            loadStartTime = SystemClock.elapsedRealtime();

            SceneInfo sceneInfo = new SceneInfo();
            sceneInfo.setPgtype(AdPlacementKeys.bannerNormal);
            if (!TextUtils.isEmpty(gameType)) {
                sceneInfo.addExtraParameter("gametype", gameType);
            }
            sceneInfo.setUseCacheFirst(true);
            MediationManager.getInstance().loadBannerMaterial(AdPlacementKeys.bannerNormal, sceneInfo, new MediationAdListener<IBannerMaterial>() {
                @Override
                public void onError(LoadMaterialError loadMaterialError) {

                }

                @Override
                public boolean onLoad(IBannerMaterial ad) {
                    if (activity == null || activity.isFinishing() ||
                            (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                        return false;
                    }

                    // Example: a load starts at 1000 ms, dismissBanner runs at 1500 ms and the ad
                    // arrives at 2000 ms; 1000 <= 1500, so the ad is refused. A load started at
                    // 3000 ms passes because 3000 > 1500.
                    if (loadStartTime <= dismissTime) {
                        // 加载时间小于上次消失时间说明已被主动关闭
                        return false;
                    }

                    bannerMaterial = ad;
                    // The gravity fixes the horizontal centre and bottom edge; the caller's offset
                    // is passed alongside it.
                    ad.show(activity, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, offset, true, null);
                    return true;
                }
            });
        }
    }

    public void dismissBanner() {
        try {
            if (!activity.isFinishing() &&
                    (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed())) {
                // The stamp is taken even when no banner has been shown yet, so a load still in
                // flight is refused when it arrives.
                dismissTime = SystemClock.elapsedRealtime();
                if (bannerMaterial != null) {
                    bannerMaterial.dismiss();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
