package com.fenvenex.xm.oaid.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.fenvenex.xm.deviceid.OaidCallback;
import com.fenvenex.xm.deviceid.OaidDevice;

/**
 * OAID read from a vendor's id provider: supported when the vendor's id service package is installed;
 * the first row's "value" column (else its first column) is the OAID.
 */
class ProviderDeviceImpl implements OaidDevice {
    private final Context context;
    private final String servicePackage;
    private final String providerUri;

    ProviderDeviceImpl(Context context, String servicePackage, String providerUri) {
        this.context = context;
        this.servicePackage = servicePackage;
        this.providerUri = providerUri;
    }

    @Override
    public boolean isSupported() {
        try {
            context.getPackageManager().getPackageInfo(servicePackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void requestOaid(@NonNull OaidCallback callback) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(providerUri), null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("value");
                String oaid = cursor.getString(index < 0 ? 0 : index);
                if (oaid != null && oaid.length() > 0) {
                    callback.onSuccess(oaid);
                    return;
                }
            }
            callback.onError(new IllegalStateException("no oaid"));
        } catch (Exception e) {
            callback.onError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
