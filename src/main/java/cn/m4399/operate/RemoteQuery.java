package cn.m4399.operate;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs one query against a RemoteService on a background thread.
 */
public class RemoteQuery {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();
    final RemoteServiceClient source;

    public RemoteQuery(RemoteServiceClient source) {
        this.source = source;
    }

    public void query(Map params, String key, Callback callback) {
        EXECUTOR.execute(new ResultDispatcher(this, params, callback, key));
    }

    public interface Callback {
        void onResult(String value, int code);
    }
}
