/*
 * Loads one interstitial from the Mintegral SDK for the mediation layer. loadMaterial first checks
 * the host's top activity. It then builds a p unit from a map holding the app id and the tag id,
 * and wraps it in an InterstitialMaterial bound to that activity. An l listener forwards display,
 * click and close events into the material and reports success or failure to the LoadCallback. The
 * material reaches callers only through callback.onSuccess, after the listener has been attached
 * and mintegralUnit.a() has been called.
 */
package com.fenvenex.shadow.branch.source.interstitial;

import android.app.Activity;
import android.content.Context;

import com.mintegral.msdk.b_2;
import com.mintegral.msdk.out.l;
import com.mintegral.msdk.out.p;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IInterstitialMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InterstitialLoader implements MaterialLoader<IInterstitialMaterial> {

    @Override
    public void loadMaterial(Context context, AdLoadParams params, final LoadCallback<IInterstitialMaterial> callback) {
        // The activity is looked up before anything is built because the material keeps it for
        // getActivity. A null or invalid activity ends the load with code -1, and no unit is
        // created.
        Activity activity = HostDelegate.getInstance().getTopActivity();
        if (activity == null || !HostDelegate.getInstance().isActivityValid(activity)) {
            if (callback != null) {
                LoadMaterialError error = new LoadMaterialError(-1, "activity not alive");
                callback.onFailure(error);
            }
            return;
        }
        // The app id is stored under the key held in b_2.bT, while the tag id goes under the
        // literal key "unit_id".
        HashMap<String, Object> videoMap = new HashMap<>();
        videoMap.put(b_2.bT, params.mediaAppId);
        videoMap.put("unit_id", params.tagId);
        p mintegralUnit = new p(context, videoMap);
        final InterstitialMaterial material = new InterstitialMaterial(activity, mintegralUnit);
        // The listener is attached before the final mintegralUnit.a() call, so every event it
        // receives already has the material to route into.
        mintegralUnit.a(new l() {
            @Override
            public void b() {
                material.notifyDisplayed();
            }

            @Override
            public void c() {
                material.notifyClicked();
            }

            @Override
            public void d() {
                material.notifyClosed();
            }

            // This event is dropped: it reaches neither the material nor the callback.
            @Override
            public void b(String msg) {
            }

            @Override
            public void a() {
                // Success always yields a list of exactly one element, the material built above.
                List<IInterstitialMaterial> list = new ArrayList<>(1);
                list.add(material);
                callback.onSuccess(list);
            }

            @Override
            public void a(String msg) {
                // The SDK message passes through unchanged under code -1, the same code used for
                // the dead-activity case.
                LoadMaterialError error = new LoadMaterialError(-1, msg);
                callback.onFailure(error);
            }
        });
        mintegralUnit.a();
    }
}
