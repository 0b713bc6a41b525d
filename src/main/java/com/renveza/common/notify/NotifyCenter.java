package com.renveza.common.notify;

import com.renveza.common.event.EventObservable;

/**
 * The event bus under another name: {@link EventObservable}.
 */
public final class NotifyCenter {

    private NotifyCenter() {
    }

    public static EventObservable getInstance() {
        return EventObservable.getInstance();
    }
}
