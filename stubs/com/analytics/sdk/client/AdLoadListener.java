/*
 * Stand-in for the "juhe" aggregation ad SDK (com.analytics.sdk.client; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: every request
 * answers "no fill" on the main thread.
 */
package com.analytics.sdk.client;

public interface AdLoadListener {
    /** loaded */
    void a();

    /** failed */
    void a(AdError error);
}
