package com.renveza.common.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.renveza.common.broadcast.BroadcastManager;
import com.renveza.common.event.message.EventMessage;
import com.renveza.common.notify.NotifyCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventBusTest {

    @Test
    public void codePostedUnderAnyNameReachesObserversOfEveryName() throws Exception {
        final List<String> got = new ArrayList<>();
        Observer[] observers = new Observer[6];
        for (int i = 0; i < observers.length; i++) {
            final int n = i;
            observers[i] = (o, arg) -> got.add(n + ":" + ((EventMessage) arg).getType() + ":" + ((EventMessage) arg).getData());
        }
        EventObservable.getInstance().addObserver(observers[0]);
        EventBus.getInstance().addObserver(observers[1]);
        EventCenter.getInstance().addObserver(observers[2]);
        EventNotifier.getInstance().addObserver(observers[3]);
        BroadcastManager.getInstance().addObserver(observers[4]);
        NotifyCenter.getInstance().addObserver(observers[5]);

        EventNotifier.getInstance().post(5);
        assertEquals(6, got.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(true, got.contains(i + ":5:null"));
        }

        got.clear();
        Thread sender = new Thread(() -> EventBus.getInstance().sendEvent(24, "x"));
        sender.start();
        sender.join();
        assertEquals(0, got.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, got.size());
        assertEquals(true, got.contains("2:24:x"));

        for (Observer o : observers) {
            EventDispatcher.getInstance().deleteObserver(o);
        }
        BroadcastManager.getInstance().sendBroadcast(10025);
        assertEquals(6, got.size());
    }
}
