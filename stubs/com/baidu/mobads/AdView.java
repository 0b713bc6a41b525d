/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.widget.RelativeLayout;

/** Banner view: once attached to a window it loads, and answers "no fill". */
public class AdView extends RelativeLayout {
    private AdViewListener listener;

    public AdView(Activity activity, String placeId) {
        super(activity);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NoFill.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(NoFill.MESSAGE);
                }
            }
        });
    }

    public void destroy() {
        listener = null;
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
