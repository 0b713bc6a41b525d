/*
 * Opens an HTTP connection with the given request headers and follows 301 and 302 redirects. A 2xx
 * response returns the open connection for the caller to read and disconnect. Any other response
 * is disconnected and gives null, and a non-HTTP URL throws. The redirect counter lives on the
 * instance, which is why callers create a new HttpConnector for each request.
 */
package com.fenvenex.xm.download;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.Set;

public class HttpConnector {

    private int redirectCount;

    public HttpURLConnection openConnection(URL url, Map<String, String> header) throws IOException, IllegalFormatException {
        // The counter is checked before each request and incremented for each redirect, so at most
        // three redirects are followed and a fourth throws IOException.
        if (redirectCount > 3) {
            throw new IOException("too many redirect");
        }

        if (url == null) {
            return null;
        }

        URLConnection connection = url.openConnection();
        if (header != null && !header.isEmpty()) {
            Set<Map.Entry<String, String>> set = header.entrySet();
            for (Map.Entry<String, String> entry : set) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }
        }

        if (connection instanceof HttpURLConnection) {
            HttpURLConnection httpconnection = (HttpURLConnection) connection;
            int responseCode = httpconnection.getResponseCode();
            // getResponseCode sends the request, so the headers must be added before this point.
            if (responseCode / 100 == 2) {
                return httpconnection;
            }
            if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                try {
                    redirectCount++;
                    String redirectStr = httpconnection.getHeaderField("Location");
                    if (!TextUtils.isEmpty(redirectStr)) {
                        URL urlRedirect = new URL(redirectStr);
                        return openConnection(urlRedirect, header);
                    }
                } finally {
                    // The redirect response is disconnected whether or not a Location header was
                    // present.
                    httpconnection.disconnect();
                }
            }
            httpconnection.disconnect();
            // Other status codes, such as 304, 4xx and 5xx, give null, which callers must check.
            return null;
        } else {
            throw new IllegalArgumentException("Seems not a vaild HTTP url");
        }
    }

}
