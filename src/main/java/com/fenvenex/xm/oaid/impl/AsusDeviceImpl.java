package com.fenvenex.xm.oaid.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.fenvenex.xm.deviceid.OaidCallback;
import com.fenvenex.xm.deviceid.OaidDevice;

/**
 * OAID of Asus devices: supported when the id service com.asus.msa.SupplementaryDID is installed; its binder interface is not carried, so a request fails.
 */
public class AsusDeviceImpl implements OaidDevice {
    private final Context context;

    public AsusDeviceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void requestOaid(@NonNull OaidCallback callback) {
        // The vendor serves the id over its own binder interface, which this SDK does not carry.
        callback.onError(new UnsupportedOperationException("com.asus.msa.SupplementaryDID"));
    }
}
