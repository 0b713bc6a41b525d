/*
 * Stand-in for the "juhe" aggregation ad SDK (com.analytics.sdk.client; closed, not served;
 * obfuscated names kept as the adapters call them). Ad services are not rebuilt: every request
 * answers "no fill" on the main thread.
 */
package com.analytics.sdk.client;

public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
