package cn.m4399.operate;

/**
 * Holds the bound RemoteService; ServiceConnectionHandler fills it and wakes a waiter on lock.
 */
public class RemoteServiceClient {
    final Object lock = new Object();
    volatile RemoteService service;

    /**
     * The service, waiting up to timeoutMs for the connection.
     */
    RemoteService await(long timeoutMs) {
        synchronized (lock) {
            if (service == null) {
                try {
                    lock.wait(timeoutMs);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            return service;
        }
    }
}
