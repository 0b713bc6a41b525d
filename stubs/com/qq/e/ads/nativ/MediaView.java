/*
 * Stand-in for Tencent GDT (com.qq.e), which is not served: called members only. Ads come from the
 * stand-in ad server through adnet.AdNetwork.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a video ad plays in (see NativeUnifiedADData.bindMediaView). */
public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
