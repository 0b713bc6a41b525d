package com.fenvenex.xm.oaid.impl;

import android.content.Context;

/**
 * OAID of Meizu devices: supported when the id service com.meizu.flyme.openidsdk is installed; reads it from the vendor's id provider.
 */
public class MeizuDeviceImpl extends ProviderDeviceImpl {

    public MeizuDeviceImpl(Context context) {
        super(context, "com.meizu.flyme.openidsdk", "content://com.meizu.flyme.openidsdk/");
    }
}
