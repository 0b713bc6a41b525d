/*
 * Apache HttpClient request that sends the GET verb but can also carry a request body, because it
 * extends the entity-enclosing base; the constructors only set the target URI.
 */
package cn.m4399.operate.recharge.thirdparty.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public final class HttpGetWithBody extends HttpEntityEnclosingRequestBase {

    public final static String METHOD = "GET";

    public HttpGetWithBody() {
        super();
    }

    public HttpGetWithBody(final URI uri) {
        this();
        setURI(uri);
    }

    /**
     * @throws IllegalArgumentException
     *             if the uri is invalid.
     */
    public HttpGetWithBody(final String uri) {
        this();
        setURI(URI.create(uri));
    }

    /**
     * The base class leaves the verb to subclasses, and returning GET here makes the executor send
     * GET even though an entity may be attached.
     */
    @Override
    public String getMethod() {
        return METHOD;
    }

}
