package com.fenvenex.shadow.branch.source.mintegral.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.mintegral.msdk.out.MtgBidNativeHandler;

import java.util.List;

/**
 * A Mintegral native ad won by a bid: carries the bid price, clicks go through
 * MintegralVideoClickListener.
 */
public class MintegralVideoAd extends MintegralNativeAd {
    private String bidPrice;

    public MintegralVideoAd(MtgBidNativeHandler handler) {
        super(handler);
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    /** The bid price, which the rollers read as the ad's price. */
    @Override
    public String getMaterialId() {
        return bidPrice;
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews,
                             View closeView, IMaterialInteractionListener listener) {
        final MintegralVideoClickListener clicks = new MintegralVideoClickListener(this);
        View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.a(campaign);
            }
        };
        for (View v : clickViews) {
            v.setOnClickListener(onClick);
        }
    }
}
