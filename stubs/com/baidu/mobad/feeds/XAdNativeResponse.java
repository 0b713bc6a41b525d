/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: every request answers "no fill" on the main thread.
 */
package com.baidu.mobad.feeds;

import com.baidu.mobads.vo.XAdInstanceInfo;

/** The SDK's response class; the adapters read its field "a" by name. */
public abstract class XAdNativeResponse implements NativeResponse {
    private XAdInstanceInfo a;
}
