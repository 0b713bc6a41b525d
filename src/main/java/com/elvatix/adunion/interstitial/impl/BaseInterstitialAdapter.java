package com.elvatix.adunion.interstitial.impl;

import com.elvatix.adunion.interstitial.api.InterstitialAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base of the interstitial adapters: the proxy that delivers their events (InterstitialSlot's own
 * proxy records the clicks, so this one does not), and whether the shown ad was closed.
 */
public abstract class BaseInterstitialAdapter implements InterstitialAdapter {

    protected InterstitialListenerProxy listenerProxy = new InterstitialListenerProxy(false);

    protected AtomicBoolean closed = new AtomicBoolean(false);
}
