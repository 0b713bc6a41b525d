/*
 * Two outcomes of an OaidDevice request, each with a non-null argument.
 */
package com.fenvenex.xm.deviceid;

import android.support.annotation.NonNull;

public interface OaidCallback {

    void onSuccess(@NonNull String oaid);

    void onError(@NonNull Exception exception);
}
