package com.renveza.common.broadcast;

import com.renveza.common.event.EventObservable;

/**
 * The event bus under another name: {@link EventObservable}.
 */
public final class BroadcastManager {

    private BroadcastManager() {
    }

    public static EventObservable getInstance() {
        return EventObservable.getInstance();
    }
}
