/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.vo.XAdInstanceInfo;

/** Splash, requested at construction; the adapters read field "a", then its field "d", by name. */
public class SplashAd {
    private final Prod a = new Prod();

    static class Prod {
        private XAdInstanceInfo d = new XAdInstanceInfo();
    }

    public SplashAd(Activity activity, ViewGroup container, final SplashLpCloseListener listener, String placeId,
            boolean canClick, Object requestParameters, int timeout, boolean displayDownloadInfo, boolean popDialogIfDl) {
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                listener.a(NoFill.MESSAGE);
            }
        });
    }

    public void destroy() {
    }
}
