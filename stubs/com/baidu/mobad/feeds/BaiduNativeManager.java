/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: a load asks the stand-in ad server for the creative of the
 * place id (adnet.AdNetwork, network "baidu") and answers on the main thread, or with "no fill".
 */
package com.baidu.mobad.feeds;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import adnet.AdNetwork;

public class BaiduNativeManager {
    public interface NativeLoadListener {
        /** failed: message, code */
        void a(String message, String code);

        /** loaded */
        void a(List<NativeResponse> responses);

        void a();

        void a(NativeErrorCode code);

        void b();

        void c();
    }

    public interface PortraitVideoAdListener {
        void a(List<NativeResponse> responses);

        /** failed */
        void a(NativeErrorCode code);

        void a();

        void b();

        void c();

        void d();
    }

    private final String placeId;

    public BaiduNativeManager(Context context, String placeId) {
        this.placeId = placeId;
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    public void loadFeedAd(RequestParameters parameters, final NativeLoadListener listener) {
        AdNetwork.request("baidu", placeId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                listener.a(Collections.<NativeResponse>singletonList(new XAdNativeResponse(creative)));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.a(message, String.valueOf(code));
            }
        });
    }

    public void loadPortraitVideoAd(RequestParameters parameters, final PortraitVideoAdListener listener) {
        AdNetwork.request("baidu", placeId, new AdNetwork.Callback() {
            @Override
            public void onFill(JSONObject creative) {
                listener.a(Collections.<NativeResponse>singletonList(new XAdNativeResponse(creative)));
            }

            @Override
            public void onNoFill(int code, String message) {
                listener.a(NativeErrorCode.LOAD_AD_FAILED);
            }
        });
    }
}
