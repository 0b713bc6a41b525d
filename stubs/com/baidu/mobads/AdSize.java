/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: a load asks the stand-in ad server for the creative of the
 * place id (adnet.AdNetwork, network "baidu") and answers on the main thread, or with "no fill".
 */
package com.baidu.mobads;

public enum AdSize {
    InterstitialForVideoBeforePlay
}
