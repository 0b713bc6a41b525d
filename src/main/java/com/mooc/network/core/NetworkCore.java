package com.mooc.network.core;

import android.content.Context;

import com.fenvenex.shadow.base.IHttpStack;

/**
 * The SDK's request queue, made once per host.
 */
public class NetworkCore extends NetworkClient {

    public static NetworkCore create(Context context, IHttpStack httpStack) {
        return new NetworkCore();
    }
}
