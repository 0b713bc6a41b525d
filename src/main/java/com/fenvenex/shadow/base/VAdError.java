/*
 * Checked exception for SDK failures. It can carry a NetworkResponse and a mutable network time in
 * milliseconds, and it is the error type held by a failed Result2.
 */
package com.fenvenex.shadow.base;

import com.mooc.network.core.NetworkResponse;

public class VAdError extends Exception {
    /**
     * Only the NetworkResponse constructor sets this field; every other constructor leaves it
     * null, so check for null before reading it.
     */
    public final NetworkResponse networkResponse;

    /**
     * Stays 0 until setNetworkTimeMs is called.
     */
    private long networkTimeMs;

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    public void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public VAdError() {
        networkResponse = null;
    }

    public VAdError(NetworkResponse response) {
        networkResponse = response;
    }

    public VAdError(String message) {
        super(message);
        networkResponse = null;
    }
    
    public VAdError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }
    
    public VAdError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
