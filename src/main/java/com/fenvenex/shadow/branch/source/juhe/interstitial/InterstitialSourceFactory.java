/*
 * Answers an interstitial load by posting to the front of the main handler's queue, checking the
 * top activity there, and reporting either a failure or a one-item list holding a new
 * InterstitialMaterial for params.tagId. No ad request is made at this stage, because the material
 * loads when it is shown. Since the work is posted, the callback runs only after loadMaterial has
 * returned.
 */
package com.fenvenex.shadow.branch.source.juhe.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IInterstitialMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

public class InterstitialSourceFactory implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void loadMaterial(Context context, AdLoadParams params, LoadCallback<IInterstitialMaterial> callback) {
        Handler handler = HostDelegate.getInstance().getMainHandler();
        handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                Activity activity = HostDelegate.getInstance().getTopActivity();
                // A null or invalid top activity fails with code -1, and no material is created.
                if (activity == null || !HostDelegate.getInstance().isActivityValid(activity)) {
                    if (callback != null) {
                        callback.onFailure(new LoadMaterialError(-1, "activity not alive"));
                    }
                    return;
                }
                InterstitialMaterial material = new InterstitialMaterial(activity, params.tagId);

                List materials = new ArrayList<>(1);
                materials.add(material);
                callback.onSuccess(materials);
            }
        });
    }
}
