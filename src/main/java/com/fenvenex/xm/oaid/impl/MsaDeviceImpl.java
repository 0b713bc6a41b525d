package com.fenvenex.xm.oaid.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.fenvenex.xm.deviceid.OaidCallback;
import com.fenvenex.xm.deviceid.OaidDevice;

/**
 * OAID of Msa devices: supported when the id service com.mdid.msa is installed; its binder interface is not carried, so a request fails.
 */
public class MsaDeviceImpl implements OaidDevice {
    private final Context context;

    public MsaDeviceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            context.getPackageManager().getPackageInfo("com.mdid.msa", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void requestOaid(@NonNull OaidCallback callback) {
        // The vendor serves the id over its own binder interface, which this SDK does not carry.
        callback.onError(new UnsupportedOperationException("com.mdid.msa"));
    }
}
