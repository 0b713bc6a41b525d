/*
 * Runs a query through QueryExecutor against the owner's source and reports the outcome to the
 * callback. On code 0 it reads the value under key with QueryExecutor.result and passes it with 0.
 * On any other code it passes an empty string and that code. With a null callback the query still
 * runs, but nothing is reported.
 */
package cn.m4399.operate;

import java.util.Map;

class ResultDispatcher implements Runnable {
    final RemoteQuery.Callback callback;
    final Map params;
    final RemoteQuery owner;
    final String key;

    ResultDispatcher(RemoteQuery owner, Map params, RemoteQuery.Callback callback, String key) {
        this.owner = owner;
        this.params = params;
        this.callback = callback;
        this.key = key;
    }

    @Override
    public void run() {
        int code = new QueryExecutor(this.owner.source).execute(this.params);
        if (this.callback == null)
            return;
        if (code == 0) {
            String value = QueryExecutor.result(this.owner.source, this.key);
            this.callback.onResult(value, 0);
            return;
        }
        this.callback.onResult("", code);
    }
}
