/*
 * Loads a reward video without a bid. It builds an r unit from the app and tag ids and wraps it in
 * a MintegralRewardVideoMaterial with a fresh RewardVideoDispatcher. An ae listener is registered
 * before mintegralUnit.a() is called. Load results reach the LoadCallback as a one-element list or
 * a code -1 error, while start, end and completion events go to the dispatcher.
 */
package com.fenvenex.shadow.branch.source.reward;

import android.content.Context;

import com.mintegral.msdk.out.ae;
import com.mintegral.msdk.out.r;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

public class MintegralRewardVideoLoader implements MaterialLoader<IRewardVideoMaterial> {

    @Override
    public void loadMaterial(Context context, AdLoadParams params, final LoadCallback<IRewardVideoMaterial> callback) {
        // Each load gets its own dispatcher, so playback events reach only the listeners of this
        // material.
        RewardVideoDispatcher dispatcher = new RewardVideoDispatcher();
        final r mintegralUnit = new r(params.mediaAppId, params.tagId);
        final MintegralRewardVideoMaterial material = new MintegralRewardVideoMaterial(mintegralUnit, dispatcher);
        // The listener is attached before the final mintegralUnit.a() call, so events always have
        // the material to report.
        mintegralUnit.a(new ae() {

            @Override
            public void a(String msg) {
                LoadMaterialError error = new LoadMaterialError(-1, msg);
                callback.onFailure(error);
            }

            @Override
            public void a(String unitId, String result) {
                List<IRewardVideoMaterial> list = new ArrayList<>(1);
                list.add(material);
                callback.onSuccess(list);
            }

            @Override
            public void c(String unitId, String msg) {
                dispatcher.notifyEnd();
            }

            @Override
            public void a(boolean isSkin, String location, float num) {
                // Only the boolean is forwarded, choosing result 1 or 2; location and num are
                // dropped.
                dispatcher.notifyComplete(isSkin);
            }

            @Override
            public void a() {
                dispatcher.notifyStart();
            }

            // Unlike the bid loader, this event is ignored, since this material has no reward flag
            // to set.
            @Override
            public void d(String unitId, String msg) {
            }

            @Override
            public void b(String msg) {
            }

            @Override
            public void e(String unitId, String msg) {
            }

            @Override
            public void b(String unitId, String msg) {

            }
        });
        mintegralUnit.a();
    }
}
