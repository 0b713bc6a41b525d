package com.renveza.common.event;

import android.os.Looper;

import com.renveza.common.event.message.EventMessage;
import com.renveza.common.handler.MainHandler;

import java.util.Observable;

/**
 * 全局事件总线：一个 Observable 单例。EventBus、EventCenter、EventNotifier、EventDispatcher、
 * BroadcastManager 和 NotifyCenter 都返回这一个实例，所以任一名字发出的事件，所有名字下注册的观察者都能收到。
 * 观察者收到的参数是 {@link EventMessage}；在主线程通知，别的线程发出的事件转到主线程。
 */
public class EventObservable extends Observable {

    private static final EventObservable INSTANCE = new EventObservable();

    protected EventObservable() {
    }

    public static EventObservable getInstance() {
        return INSTANCE;
    }

    public void notifyEvent(int code) {
        post(new EventMessage(code));
    }

    public void notifyEvent(int code, Object data) {
        post(new EventMessage(code, data));
    }

    public void post(final EventMessage message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setChanged();
            notifyObservers(message);
        } else {
            MainHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    post(message);
                }
            });
        }
    }

    public void post(int code) {
        notifyEvent(code);
    }

    public void postType(int code) {
        notifyEvent(code);
    }

    public void sendEvent(int code) {
        notifyEvent(code);
    }

    public void sendEvent(int code, Object data) {
        notifyEvent(code, data);
    }

    public void sendEvent(EventMessage message) {
        post(message);
    }

    public void dispatch(int code) {
        notifyEvent(code);
    }

    public void sendBroadcast(int code) {
        notifyEvent(code);
    }
}
