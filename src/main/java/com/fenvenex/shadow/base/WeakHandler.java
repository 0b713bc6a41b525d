/*
 * Handler that passes messages to a listener held only through a WeakReference, so a pending
 * message does not keep the listener reachable. Once the listener is collected, incoming messages
 * are dropped.
 */
package com.fenvenex.shadow.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    public interface MessageListener {
        void onMessage(Message msg);
    }

    WeakReference<MessageListener> listenerRef;

    /**
     * Uses Handler's no-argument constructor, which binds to the calling thread's Looper and
     * throws if that thread has none.
     */
    public WeakHandler(MessageListener listener) {
        listenerRef = new WeakReference<MessageListener>(listener);
    }

    public WeakHandler(Looper looper, MessageListener listener) {
        super(looper);
        listenerRef = new WeakReference<MessageListener>(listener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener;
        // A null message is dropped, as is any message that arrives after the listener has been
        // collected.
        if ((listener = listenerRef.get()) != null && msg != null)
            listener.onMessage(msg);
    }
}
