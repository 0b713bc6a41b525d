package com.fenvenex.xm.oaid.impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.fenvenex.xm.deviceid.OaidCallback;
import com.fenvenex.xm.deviceid.OaidDevice;

/**
 * OAID of Nubia devices: supported when the id service cn.nubia.identity is installed; reads it from the vendor's id provider.
 */
public class NubiaDeviceImpl implements OaidDevice {
    private final Context context;

    public NubiaDeviceImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupported() {
        try {
            context.getPackageManager().getPackageInfo("cn.nubia.identity", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void requestOaid(@NonNull OaidCallback callback) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse("content://cn.nubia.identity/identity"), null, null, null, null);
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
