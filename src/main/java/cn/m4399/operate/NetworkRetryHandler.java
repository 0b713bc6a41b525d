/*
 * Tells the HTTP client whether to retry a failed request, based on the attempt count and the kind
 * of I/O failure.
 */
package cn.m4399.operate;

import java.io.IOException;
import java.net.SocketException;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * 根据网络失败原因决定是否需要重试
 */
public class NetworkRetryHandler implements HttpRequestRetryHandler {
    static final String TAG = "bz";

    @Override
    public boolean retryRequest(IOException e, int counts, HttpContext httpContext) {
        // counts is the number of attempts made so far; once it reaches 3 nothing is retried, and
        // this is checked before any exception type.
        if (counts >= 3) {
            return false;
        }
        if (e instanceof NoHttpResponseException) {
            // 如果服务器丢掉了连接，那么就重试
            return true;
        }
        return (e instanceof SocketException || e instanceof SSLException)
                && e.getMessage() != null && e.getMessage().contains("Broken pipe");
    }
}
