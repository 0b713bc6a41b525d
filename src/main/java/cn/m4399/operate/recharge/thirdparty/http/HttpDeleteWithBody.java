/*
 * Apache HttpClient request that sends the DELETE verb but can still carry a request body, because
 * it extends the entity-enclosing base; the constructors only set the target URI.
 */
package cn.m4399.operate.recharge.thirdparty.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public final class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {
    public final static String METHOD = "DELETE";

    public HttpDeleteWithBody() {
        super();
    }

    public HttpDeleteWithBody(final URI uri) {
        this();
        setURI(uri);
    }

    public HttpDeleteWithBody(final String uri) {
        this();
        setURI(URI.create(uri));
    }

    public String getMethod() {
        return METHOD;
    }
}
