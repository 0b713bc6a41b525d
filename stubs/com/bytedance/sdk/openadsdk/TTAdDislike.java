/*
 * Stand-in for Pangle (com.bytedance.sdk.openadsdk), which is not served: called members only. Ads
 * come from the stand-in ad server through adnet.AdNetwork.
 */
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
