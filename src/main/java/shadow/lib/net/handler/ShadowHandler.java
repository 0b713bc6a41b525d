package shadow.lib.net.handler;

import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.Result2;
import com.fenvenex.shadow.base.TaskPriority;
import com.fenvenex.shadow.base.VAdError;
import com.mooc.network.core.NetworkResponse;
import com.mooc.network.core.RetryPolicy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * One HTTP request. Method 0 is GET, 1 is POST (form-encoded getParams()). run() sends it and hands the
 * body to the listener, so it works both on the task executor and on the NetworkCore queue.
 */
public class ShadowHandler implements PriorityTask {
    private final int method;
    private final String url;
    private final Result2.ResultListener2<String> listener;
    private RetryPolicy retryPolicy;

    public ShadowHandler(int method, String url, Result2.ResultListener2<String> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    protected Map<String, String> getParams() {
        return null;
    }

    /** Headers sent with the request. */
    public Map<String, String> getHeaders() {
        return null;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public TaskPriority getPriority() {
        return TaskPriority.NORMAL;
    }

    @Override
    public String getTaskName() {
        return url;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            String body = encode(getParams());
            String target = method == 0 && body.length() > 0 ? url + (url.contains("?") ? "&" : "?") + body : url;
            conn = (HttpURLConnection) new URL(target).openConnection();
            int timeout = retryPolicy != null ? retryPolicy.getTimeout() : 10000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            Map<String, String> headers = getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            if (method == 1) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int code = conn.getResponseCode();
            byte[] data = readAll(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
            if (code < 200 || code >= 300) {
                deliverFailure(new VAdError(new NetworkResponse(code, data)));
                return;
            }
            if (listener != null) {
                listener.onSuccess(Result2.success(new String(data, "UTF-8"), null));
            }
        } catch (Exception e) {
            deliverFailure(new VAdError(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void deliverFailure(VAdError error) {
        if (listener != null) {
            listener.onFailure(Result2.<String>failure(error));
        }
    }

    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) {
            return out.toByteArray();
        }
        try (InputStream is = in) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
