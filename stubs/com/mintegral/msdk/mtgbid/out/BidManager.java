/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.mtgbid.out;

import com.mintegral.msdk.out.Slot;

import org.json.JSONObject;

import java.util.UUID;

import adnet.AdNetwork;

/**
 * Header bidding for one unit: a unit with a creative bids its price (the creative's "price") with
 * a fresh token; one without answers "no bid".
 */
public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        Slot.load(unitId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                if (listener != null) {
                    listener.a(new BidResponsed(UUID.randomUUID().toString(), creative.optString("price", "0")));
                }
            }

            @Override
            public void onNoFill(int code, String message) {
                if (listener != null) {
                    listener.a("no bid: " + message);
                }
            }
        });
    }
}
