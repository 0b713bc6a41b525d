package cn.m4399.operate;

import android.os.IBinder;
import android.os.IInterface;

import java.util.Map;

/**
 * A bound service that answers queries: query gives a status code (0 for success) and the
 * values are then read by key.
 */
public interface RemoteService extends IInterface {
    String DESCRIPTOR = "cn.m4399.operate.RemoteService";

    int query(Map params);

    String result(String key);

    abstract class Stub {
        /**
         * The service behind a binder of this process, or null for any other binder.
         */
        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof RemoteService ? (RemoteService) local : null;
        }
    }
}
