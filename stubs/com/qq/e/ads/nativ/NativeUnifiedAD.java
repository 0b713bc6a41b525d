/*
 * Stand-in for Tencent GDT (com.qq.e), which is not served: called members only. Ads come from the
 * stand-in ad server through adnet.AdNetwork.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.util.AdError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import adnet.AdNetwork;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** The stand-in server gives one creative per request, so one ad whatever the count. */
    public void loadData(int count) {
        AdNetwork.request("gdt", posId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                List<NativeUnifiedADData> ads = new ArrayList<>();
                ads.add(new NativeUnifiedADData(creative));
                listener.onADLoaded(ads);
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.onNoAD(new AdError(code, message));
            }
        });
    }
}
