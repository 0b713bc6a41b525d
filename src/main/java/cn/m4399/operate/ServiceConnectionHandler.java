/*
 * Receives binding events for RemoteServiceClient. On connect it stores the service interface made
 * from the binder and wakes one thread waiting on the client's lock. It sets the service and calls
 * notify while holding that lock, so a woken waiter sees the service. On disconnect it clears the
 * field without taking the lock.
 */
package cn.m4399.operate;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionHandler implements ServiceConnection {
    final RemoteServiceClient helper;

    ServiceConnectionHandler(RemoteServiceClient helper) {
        this.helper = helper;
    }

    @Override
    public final void onServiceConnected(ComponentName name,
                                         IBinder binder) {
        synchronized (this.helper.lock) {
            this.helper.service = RemoteService.Stub.asInterface(binder);
            this.helper.lock.notify();
            return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.helper.service = null;
    }
}
