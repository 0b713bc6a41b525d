package com.elvatix.adunion.ads.base;

import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.library.util.LogUtil;

/**
 * Base of the listener proxies: the slot being served and whether clicks are reported.
 */
public abstract class AdListenerBase {

    protected boolean reportClicks;
    protected AdPosition position;

    public AdListenerBase() {
        this(true);
    }

    public AdListenerBase(boolean reportClicks) {
        this.reportClicks = reportClicks;
    }

    public void setPosition(AdPosition position) {
        this.position = position;
    }

    public void onRequest(AdPosition position) {
        setPosition(position);
        LogUtil.log("adunion", "request " + position);
    }
}
