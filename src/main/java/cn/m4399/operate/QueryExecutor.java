package cn.m4399.operate;

import java.util.Map;

public class QueryExecutor {
    static final int NO_SERVICE = -1;
    private static final long TIMEOUT_MS = 5000;
    private final RemoteServiceClient source;

    public QueryExecutor(RemoteServiceClient source) {
        this.source = source;
    }

    public int execute(Map params) {
        RemoteService service = source.await(TIMEOUT_MS);
        return service == null ? NO_SERVICE : service.query(params);
    }

    public static String result(RemoteServiceClient source, String key) {
        return source.service == null ? "" : source.service.result(key);
    }
}
