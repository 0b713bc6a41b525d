/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 */
package com.mintegral.msdk.mtgjscommon.windvane;

import android.content.Context;
import android.webkit.WebView;

public class WindVaneWebView extends WebView {
    public WindVaneWebView(Context context) {
        super(context);
    }
}
