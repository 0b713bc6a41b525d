package com.lannonex.assassin.manager.netchange;

/**
 * Network changes. Type: 1 Wi-Fi, 2 mobile, 0 none. Override the forms you need: a loss calls
 * the two disconnected forms, a new connection the other three.
 */
public abstract class NetworkListener {
    public void onConnected(int state) {
    }

    public void onDisconnected() {
    }

    public void onNetworkConnected(int type) {
    }

    public void onNetworkDisconnected() {
    }

    public void onNetworkChanged(int networkType) {
    }
}
