package cn.m4399.operate.support.network;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Request methods, with their Volley codes.
 */
public enum HttpMethod {
    GET(0), POST(1), HEAD(4);

    private final int code;

    HttpMethod(int code) {
        this.code = code;
    }

    public int code() {
        return code;
    }

    /**
     * Opens the connection and sends the parameters: in the query for GET and HEAD, as a form
     * body for POST.
     */
    public HttpURLConnection openConnection(HttpRequest request) throws IOException {
        String form = HttpRequest.encode(request.params());
        String url = request.url();
        if (this != POST && !form.isEmpty()) {
            url += (url.contains("?") ? "&" : "?") + form;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod(name());
        for (Map.Entry<String, String> header : request.headers().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (this == POST) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }
}
