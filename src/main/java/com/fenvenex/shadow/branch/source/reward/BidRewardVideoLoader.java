/*
 * Loads a reward video in two stages. BidManager first runs a bid for the app and tag ids. Only
 * when a bid response arrives is an n unit built, wrapped in a BidRewardVideoMaterial with its own
 * RewardVideoDispatcher, given the bid price, and loaded with the bid token. The ae listener
 * reports the load result to the LoadCallback and hands start, end and completion events to the
 * dispatcher, which relays them to the material's listeners. A bid failure skips unit creation
 * entirely and reports failure directly.
 */
package com.fenvenex.shadow.branch.source.reward;

import android.content.Context;

import com.mintegral.msdk.mtgbid.out.BidListennning;
import com.mintegral.msdk.mtgbid.out.BidManager;
import com.mintegral.msdk.mtgbid.out.BidResponsed;
import com.mintegral.msdk.out.ae;
import com.mintegral.msdk.out.n;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.IRewardVideoMaterial;
import com.fenvenex.shadow.mediation.source.LoadMaterialError;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads in two steps: a bid through BidManager, then a unit load that uses the bid token. The bid
 * uses params.mediaAppId, but the unit uses params.mediaAppId.
 */
public class BidRewardVideoLoader implements MaterialLoader<IRewardVideoMaterial> {

    @Override
    public void loadMaterial(final Context context, final AdLoadParams params, final LoadCallback<IRewardVideoMaterial> callback) {

        BidManager bidManager = new BidManager( params.mediaAppId, params.tagId);
        // The listener is set before bid() at the end of the method, so both bid outcomes have a
        // handler.
        bidManager.setBidListener(new BidListennning() {

            @Override
            public void a(BidResponsed responsed) {
                // 1、获取BidResponse的token、price，用于下面正式请求广告
                String token = responsed.getBidToken();
                // The price string goes onto the material, where getMaterialId turns it into whole
                // hundredths.
                String price = responsed.getPrice();

                // 2、胜利，调用sendWinNotice
                responsed.sendWinNotice(context);
                // Each load gets its own dispatcher, so events from this unit reach only this
                // material's listeners.
                RewardVideoDispatcher dispatcher = new RewardVideoDispatcher();
                final n mintegralUnit = new n(params.mediaAppId, params.tagId);
                final BidRewardVideoMaterial material = new BidRewardVideoMaterial(mintegralUnit, dispatcher);
                material.setPrice(price);
                // The listener is attached before mintegralUnit.a(token), which is the call that
                // uses the winning bid's token.
                mintegralUnit.a(new ae() {

                    @Override
                    public void a(String msg) {
                        LoadMaterialError error = new LoadMaterialError(-1, msg);
                        callback.onFailure(error);
                    }

                    @Override
                    public void a(String unitId, String result) {
                        // Success always delivers a one-element list holding the material created
                        // for this bid.
                        List<IRewardVideoMaterial> list = new ArrayList<>(1);
                        list.add(material);
                        callback.onSuccess(list);
                    }

                    @Override
                    public void c(String unitId, String msg) {
                        dispatcher.notifyEnd();
                    }

                    // Only the boolean reaches the dispatcher, where it selects result 1 or 2. The
                    // location and num values are dropped.
                    @Override
                    public void a(boolean isSkin, String location, float num) {
                        dispatcher.notifyComplete(isSkin);
                    }

                    @Override
                    public void a() {
                        dispatcher.notifyStart();
                    }

                    @Override
                    public void d(String unitId, String msg) {
                        // This event sets the material's reward flag, which BidRewardVideoMaterial
                        // stores in the inherited downloading field.
                        material.setRewardValid(true);
                    }

                    // This callback and the two after it are ignored.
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

                mintegralUnit.a(token);
            }

            @Override
            public void a(String errorMessage) {

                // 竞价失败，回调加载失败
                LoadMaterialError error = new LoadMaterialError(-1, errorMessage);
                // A bid failure uses code -1 with the bid's error message, so callers see the same
                // shape as a unit load failure.
                callback.onFailure(error);
            }
        });
        bidManager.bid();
    }
}
