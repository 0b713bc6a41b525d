package com.renveza.common.event;

/**
 * The event bus under another name: {@link EventObservable}.
 */
public final class EventNotifier {

    private EventNotifier() {
    }

    public static EventObservable getInstance() {
        return EventObservable.getInstance();
    }
}
