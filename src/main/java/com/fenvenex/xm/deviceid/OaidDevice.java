/*
 * Uniform face for per-vendor ID lookups, whose results arrive through an OaidCallback.
 */
package com.fenvenex.xm.deviceid;

import android.support.annotation.NonNull;

public interface OaidDevice {

    boolean isSupported();

    void requestOaid(@NonNull OaidCallback callback);

}
