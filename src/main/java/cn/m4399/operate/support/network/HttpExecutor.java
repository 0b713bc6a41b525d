/*
 * Runs an HttpRequest synchronously on the calling thread with HttpURLConnection and turns network
 * failures into numeric codes on an HttpResponse instead of throwing. execute opens the connection
 * and maps error statuses through errorCodeFor. It then copies the headers, uses hasBody to skip
 * reading where HTTP allows no body, and otherwise reads the whole stream into memory. The finally
 * block closes the streams and disconnects on every path after the connection opens, including the
 * early returns.
 */
package cn.m4399.operate.support.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HttpExecutor {
    private static final int BUFFER_SIZE = 16 * 1024;
    private static final int INFO_CODE_MIN = 100;

    /**
     * Example: a GET answered with 204 has no body, and neither does one answered with 100, which
     * fails both range tests. A HEAD request never has a body, whatever the code.
     */
    private static boolean hasBody(int method, int code) {
        // Based on the HTTP/1.1 spec:
        // * 1xx (informational), 204 (no content), and 304 (not modified) response MUST NOT
        // include a message-body
        return method != HttpMethod.HEAD.code()
                && (INFO_CODE_MIN > code || code >= HttpURLConnection.HTTP_OK)
                && code != HttpURLConnection.HTTP_NO_CONTENT
                && code != HttpURLConnection.HTTP_NOT_MODIFIED;
    }

    public HttpResponse execute(HttpRequest request) {
        request.prepare();
        HttpURLConnection connection = null;
        try {
            connection = request.method.openConnection(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or null connection returns at once with code 184, the same code used below for
        // an unknown host.
        if (connection == null) return new HttpResponse().code(184);

        HttpResponse response = new HttpResponse();
        ByteArrayOutputStream out = null;
        InputStream in = null;
        try {
            int statusCode = connection.getResponseCode();

            int errorCode = errorCodeFor(statusCode);
            if (errorCode != 0) {
                // Error statuses return before the headers or body are read and without calling
                // finish(); the finally block still disconnects.
                return response.code(errorCode).statusCode(statusCode);
            }

            // Setup response headers
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, so that entry is
                // skipped; only the first value of each repeated header is kept.
                if (entry.getKey() != null) {
                    headers.put(entry.getKey(), entry.getValue().get(0));
                }
            }
            response.headers(headers).statusCode(statusCode);

            if (!hasBody(request.method.code(), statusCode)) {
                response.code(0).success(true);
                response.finish();
                return response;
            }

            in = getResponseStream(connection);
            if (in == null) return response.code(183);

            out = new ByteArrayOutputStream();
            byte[] buff = new byte[BUFFER_SIZE];
            int len;
            while ((len = in.read(buff)) != -1) {
                out.write(buff, 0, len);
            }
            // getContentLength() is -1 when the server sends no length, and that value is passed
            // on as is alongside the bytes actually read.
            response.body(out.toByteArray(), connection.getContentLength()).success(true);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            response.code(184);
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            response.code(187);
        } catch (IOException e) {
            e.printStackTrace();
            // Any other I/O failure, including one while reading the body, ends as 185. The two
            // narrower IOException subclasses above are caught first and get their own codes.
            response.code(185);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                connection.disconnect();
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        response.finish();
        return response;
    }

    private InputStream getResponseStream(HttpURLConnection conn) {
        InputStream is;
        try {
            is = conn.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
            is = conn.getErrorStream();
        }
        return is;
    }

    private static int errorCodeFor(int statusCode) {
        // Example: -1, which getResponseCode() returns when the reply is not valid HTTP, gives
        // 183. 401 or 403 gives 181, 404 or 503 gives 182, and 200 or 302 gives 0, meaning no
        // error.
        if (statusCode == -1) return 183;

        switch (statusCode) {
            case 401:
            case 403:
                return 181;
            default:
                if (statusCode >= 400 && statusCode <= 499) {
                    return 182;
                } else if (statusCode >= 500 && statusCode <= 599) {
                    return 182;
                }
        }
        return 0;
    }
}
