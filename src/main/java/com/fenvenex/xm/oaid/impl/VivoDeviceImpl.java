package com.fenvenex.xm.oaid.impl;

import android.content.Context;

/**
 * OAID of Vivo devices: supported when the id service com.vivo.vms is installed; reads it from the vendor's id provider.
 */
public class VivoDeviceImpl extends ProviderDeviceImpl {

    public VivoDeviceImpl(Context context) {
        super(context, "com.vivo.vms", "content://com.vivo.vms.IdProvider/IdentifierId/OAID");
    }
}
