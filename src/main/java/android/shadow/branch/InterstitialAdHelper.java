/*
 * Requests an interstitial ad through the mediation manager and shows it on the held activity,
 * relaying load errors and ad interactions to an optional caller listener. Every request uses the
 * insertNormal placement, with the caller's game type added as a scene parameter when non-empty.
 * The activity is checked only when the ad arrives, so a load can start for an activity that is
 * already closing; the listener then receives an error with code 10 and nothing is shown.
 */
package android.shadow.branch;

import android.app.Activity;
import android.os.Build;
import android.shadow.branch.ad.listener.InterstitialAdListener;
import android.text.TextUtils;

import com.fenvenex.shadow.mediation.MediationManager;
import com.fenvenex.shadow.mediation.api.AdInteractionListener;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.source.InterstitialMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;
import com.fenvenex.shadow.mediation.source.SceneInfo;

public class InterstitialAdHelper {

    /**
     * Held from construction for the helper's lifetime; each load callback reads it only when the
     * ad arrives.
     */
    private Activity activity;

    public InterstitialAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void loadInterstitial(String gameType, final InterstitialAdListener listener) {
        SceneInfo sceneInfo = new SceneInfo();
        // 广告位置
        sceneInfo.setPgtype(AdPlacementKeys.insertNormal);
        // 游戏标记
        if (!TextUtils.isEmpty(gameType)) {
            // An empty or null gameType adds no parameter, so the request carries only the
            // placement.
            sceneInfo.addExtraParameter("gametype", gameType);
        }
        sceneInfo.setUseCacheFirst(true);
        MediationManager.getInstance().loadInterstitialMaterial(AdPlacementKeys.insertNormal, sceneInfo, new MediationAdListener<InterstitialMaterial>() {
            @Override
            public void onError(LoadMaterialError loadMaterialError) {
                // With a null listener, load errors are dropped silently.
                if (listener != null) {
                    listener.onError(loadMaterialError);
                }
            }

            @Override
            public boolean onLoad(InterstitialMaterial material) {
                if (!isActivityValid(activity)) {
                    if (listener != null) {
                        // Code 10 separates an unusable activity from errors the mediation layer
                        // itself reports.
                        LoadMaterialError error = new LoadMaterialError(10, "Activity载体异常");
                        listener.onError(error);
                    }
                    return false;
                }
                // onLoad returns true only on this path, after show was called. Every refusal
                // returns false.
                // The mediation layer calls onClick on exposure, onSkip on a click and onClose on close.
                material.show(activity, new AdInteractionListener() {
                    @Override
                    public void onClick() {
                        if (listener != null) {
                            // The listener methods do not share names with the callbacks that
                            // invoke them, so renaming either side changes which event callers
                            // receive.
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onSkip() {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onClose() {
                        if (listener != null) {
                            // No cleanup follows the close; the helper can start another load
                            // right away.
                            listener.onAdClose();
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Takes the activity as a parameter rather than reading the field, so other code can reuse it.
     * Null, finishing or, on API 17 and later, destroyed activities give false.
     */
    public boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && (Build.VERSION.SDK_INT < 17 || !activity.isDestroyed());
    }
}
