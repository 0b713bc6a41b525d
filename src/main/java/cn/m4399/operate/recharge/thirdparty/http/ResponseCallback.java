package cn.m4399.operate.recharge.thirdparty.http;

import org.apache.http.Header;

/**
 * Answer of an HttpRequestClient call, delivered on the main thread.
 */
public abstract class ResponseCallback {
    public abstract void onSuccess(int statusCode, Header[] headers, byte[] response);

    public abstract void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e);
}
