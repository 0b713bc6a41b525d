/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    CONFIG_ERROR, INTERNAL_ERROR, LOAD_AD_FAILED
}
