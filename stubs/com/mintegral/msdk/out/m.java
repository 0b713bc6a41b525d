/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 * Ads come from the stand-in ad server through adnet.AdNetwork.
 */
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public class m {
    private static final MIntegralSDK sdk = new MIntegralSDK();

    public static MIntegralSDK a() {
        return sdk;
    }
}
