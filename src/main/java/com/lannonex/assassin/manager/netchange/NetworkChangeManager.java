package com.lannonex.assassin.manager.netchange;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Watches connectivity broadcasts and tells the registered listeners when the network type
 * changes.
 */
public class NetworkChangeManager {
    private static final NetworkChangeManager INSTANCE = new NetworkChangeManager();
    private final Map<Object, NetworkListener> listeners = new LinkedHashMap<>();
    private int lastType = -1;

    public static NetworkChangeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        final Context app = context.getApplicationContext();
        lastType = NetworkMonitor.getNetworkType(app);
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                onNetworkType(NetworkMonitor.getNetworkType(app));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void register(Object key, NetworkListener listener) {
        listeners.put(key, listener);
    }

    public void addListener(String key, NetworkListener listener) {
        register(key, listener);
    }

    public synchronized void unregister(Object key) {
        listeners.remove(key);
    }

    void onNetworkType(int type) {
        if (type == lastType) {
            return;
        }
        lastType = type;
        NetworkListener[] copy;
        synchronized (this) {
            copy = listeners.values().toArray(new NetworkListener[0]);
        }
        for (NetworkListener listener : copy) {
            if (type == 0) {
                listener.onDisconnected();
                listener.onNetworkDisconnected();
            } else {
                listener.onConnected(type);
                listener.onNetworkConnected(type);
                listener.onNetworkChanged(type);
            }
        }
    }
}
