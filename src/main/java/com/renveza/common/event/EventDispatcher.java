package com.renveza.common.event;

/**
 * The event bus under another name: {@link EventObservable}.
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    public static EventObservable getInstance() {
        return EventObservable.getInstance();
    }
}
