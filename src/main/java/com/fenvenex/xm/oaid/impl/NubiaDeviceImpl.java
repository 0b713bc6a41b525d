package com.fenvenex.xm.oaid.impl;

import android.content.Context;

/**
 * OAID of Nubia devices: supported when the id service cn.nubia.identity is installed; reads it from the vendor's id provider.
 */
public class NubiaDeviceImpl extends ProviderDeviceImpl {

    public NubiaDeviceImpl(Context context) {
        super(context, "cn.nubia.identity", "content://cn.nubia.identity/identity");
    }
}
