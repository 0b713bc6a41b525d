package com.renveza.common.event;

/**
 * The event bus under another name: {@link EventObservable}.
 */
public final class EventCenter {

    private EventCenter() {
    }

    public static EventObservable getInstance() {
        return EventObservable.getInstance();
    }
}
