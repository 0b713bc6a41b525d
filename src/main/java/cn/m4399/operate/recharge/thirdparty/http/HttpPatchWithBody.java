package cn.m4399.operate.recharge.thirdparty.http;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * Apache HttpClient request that sends the PATCH verb with a request body, built on the
 * entity-enclosing base; the constructors only set the target URI.
 */
public final class HttpPatchWithBody extends HttpEntityEnclosingRequestBase {
    public final static String METHOD = "PATCH";

    public HttpPatchWithBody() {
        super();
    }

    public HttpPatchWithBody(final URI uri) {
        this();
        setURI(uri);
    }

    /**
     * @throws IllegalArgumentException
     *             if the uri is invalid.
     */
    public HttpPatchWithBody(final String uri) {
        this();
        setURI(URI.create(uri));
    }

    /**
     * The base class leaves the verb to subclasses, and returning PATCH here makes the executor
     * send PATCH with whatever entity is attached.
     */
    public String getMethod() {
        return METHOD;
    }

}
