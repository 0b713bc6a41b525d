package com.fenvenex.shadow.branch.source.mintegral.feed;

import com.mintegral.msdk.out.MtgBidNativeHandler;

/**
 * A Mintegral native ad won by a bid: carries the bid price.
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
}
