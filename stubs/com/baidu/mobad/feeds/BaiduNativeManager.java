/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobad.feeds;

import android.content.Context;

import com.baidu.mobads.NoFill;

import java.util.List;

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

    public BaiduNativeManager(Context context, String placeId) {
    }

    public void setCacheVideoOnlyWifi(boolean onlyWifi) {
    }

    public void loadFeedAd(RequestParameters parameters, final NativeLoadListener listener) {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                listener.a(NoFill.MESSAGE, "");
            }
        });
    }

    public void loadPortraitVideoAd(RequestParameters parameters, final PortraitVideoAdListener listener) {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                listener.a(NativeErrorCode.LOAD_AD_FAILED);
            }
        });
    }
}
