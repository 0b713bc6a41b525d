/*
 * Reads a remote resource over HttpURLConnection as a Source, resuming from a byte offset through
 * the Range header and following redirects by hand. Length and mime type live in a SourceInfo
 * taken from the storage, or from a placeholder whose length is Integer.MIN_VALUE. getLength and
 * getMime fill it lazily over a separate 10-second connection, while open refreshes it from the
 * streaming response and writes it back to the storage. Callers open first, then read repeatedly,
 * then close. preload sends a standalone GET that ignores the body and touches no fields.
 */
package com.fenvenex.xm.newvideo.cache;

import android.text.TextUtils;

import com.fenvenex.shadow.base.DebugLog;
import com.fenvenex.xm.newvideo.cache.headers.DefaultHeadersInjector;
import com.fenvenex.xm.newvideo.cache.headers.HeadersInjector;
import com.fenvenex.xm.newvideo.cache.sourcestorage.SourceInfoStorage;
import com.fenvenex.xm.newvideo.cache.sourcestorage.SourceInfoStorages;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpUrlSource implements Source {

    private final SourceInfoStorage sourceInfoStorage;
    private final HeadersInjector headersInjector;
    private SourceInfo sourceInfo;
    private HttpURLConnection connection;
    private InputStream inputStream;
    /**
     * Returned by getBufferSize: 1024 * 200 = 204800 bytes. The field is public, so callers can
     * change it.
     */
    public int bufferSize = 1024 * 200;
    /**
     * Returned as-is by isCachingEnabled; it stays false unless a caller sets the public field.
     */
    public boolean cachingEnabled = false;//是否开启缓存
    /**
     * @param url 展示下来的视频地址
     */
    public HttpUrlSource(String url) {
        this(url, SourceInfoStorages.create());
    }

    public HttpUrlSource(String url, SourceInfoStorage sourceInfoStorage) {
        this(url, sourceInfoStorage, new DefaultHeadersInjector());
    }

    /**
     * Reuses the stored length and mime for this URL when the storage has them. Otherwise the
     * length is the Integer.MIN_VALUE sentinel, which makes getLength fetch it, and the mime is
     * guessed from the URL.
     */
    public HttpUrlSource(String url, SourceInfoStorage sourceInfoStorage, HeadersInjector headersInjector) {
        this.sourceInfoStorage = Preconditions.checkNotNull(sourceInfoStorage);
        this.headersInjector = Preconditions.checkNotNull(headersInjector);
        SourceInfo sourceInfo = sourceInfoStorage.get(url);
        this.sourceInfo = sourceInfo != null ? sourceInfo :
                new SourceInfo(url, Integer.MIN_VALUE, ProxyCacheUtils.getMime(url));
    }

    /**
     * Copies only the metadata, storage and header injector. Connection and stream are not carried
     * over, so the copy must call open itself.
     */
    public HttpUrlSource(HttpUrlSource source) {
        this.sourceInfo = source.sourceInfo;
        this.sourceInfoStorage = source.sourceInfoStorage;
        this.headersInjector = source.headersInjector;
    }

    @Override
    public synchronized long getLength() throws ProxyCacheException {
        // Integer.MIN_VALUE marks an unknown length; if the fetch fails, the sentinel stays in
        // place and is returned.
        if (sourceInfo.length == Integer.MIN_VALUE) {
            fetchSourceInfo();
        }
        return sourceInfo.length;
    }

    @Override
    public void open(long offset) throws ProxyCacheException {
        try {
            // A timeout of -1 keeps the connection's default timeouts, and a positive offset turns
            // into a Range request.
            connection = openConnection2(offset, -1);
            String mime = connection.getContentType();
            inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
            // The length is resolved once the response code is known. The new SourceInfo is then
            // stored, so later instances for this URL skip fetchSourceInfo.
            long length = resolveLength(connection, offset, connection.getResponseCode());
            this.sourceInfo = new SourceInfo(sourceInfo.url, length, mime);
            this.sourceInfoStorage.put(sourceInfo.url, sourceInfo);
        } catch (Throwable e) {
            // Any failure, unchecked ones included, comes out as ProxyCacheException naming the
            // URL and offset.
            throw new ProxyCacheException("Error opening connection for " + sourceInfo.url + " with offset " + offset, e);
        }
    }

    /**
     * Turns the response into the full resource length. A 200 returns Content-Length as-is. A 206
     * covers only the tail from offset, so offset 1000 with Content-Length 9000 yields 10000. Any
     * other code keeps the previously known length.
     */
    private long resolveLength(HttpURLConnection connection, long offset, int responseCode) throws IOException {
        long length = getContentLength(connection);
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                return length;
            case HttpURLConnection.HTTP_PARTIAL:
                return length + offset;
            default:
                return sourceInfo.length;
        }
    }

    @Override
    public void close() throws ProxyCacheException {
        // An ArrayIndexOutOfBoundsException from disconnect is logged and ignored, while
        // NullPointerException and IllegalArgumentException are rethrown unchecked; the connection
        // and stream fields keep their references.
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (ArrayIndexOutOfBoundsException e) {
                DebugLog.debug("HttpUrlSource", "Error closing connection correctly. Should happen only on Android L. " +
                        "If anybody know how to fix it, please visit https://tracker.example/AndroidVideoCache/issues/88. " +
                        "Until good solution is not know, just ignore this issue :(", e);
            } catch (NullPointerException e) {
                throw new RuntimeException("Wait... but why? WTF!? " +
                        "Really shouldn't happen any more after fixing https://tracker.example/AndroidVideoCache/issues/43. " +
                        "If you read it on your device log, please, notify me maintainer@mail.example or create issue here " +
                        "https://tracker.example/AndroidVideoCache/issues.", e);
            } catch (IllegalArgumentException e){
                throw new RuntimeException("Wait... but why? WTF!? " +
                        "Really shouldn't happen any more after fixing https://tracker.example/AndroidVideoCache/issues/43. " +
                        "If you read it on your device log, please, notify me maintainer@mail.example or create issue here " +
                        "https://tracker.example/AndroidVideoCache/issues.", e);
            }
        }
    }

    @Override
    public int getBufferSize() {
        return bufferSize;
    }

    @Override
    public boolean isCachingEnabled() {
        return cachingEnabled;
    }

    /**
     * Uses its own connection from offset 0 with a 10000 ms connect and read timeout, gets the
     * input stream without reading it, and closes both in every case. An IOException is only
     * logged and leaves sourceInfo unchanged, while a too-many-redirects ProxyCacheException
     * propagates.
     */
    private void fetchSourceInfo() throws ProxyCacheException {
        DebugLog.debug("HttpUrlSource", "Read content info from " + sourceInfo.url);
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            urlConnection = openConnection2(0, 10000);
            long length = getContentLength(urlConnection);
            String mime = urlConnection.getContentType();
            inputStream = urlConnection.getInputStream();
            this.sourceInfo = new SourceInfo(sourceInfo.url, length, mime);
            this.sourceInfoStorage.put(sourceInfo.url, sourceInfo);
            DebugLog.debug("HttpUrlSource", "Source info fetched: " + sourceInfo);
        } catch (IOException e) {
            DebugLog.debug("HttpUrlSource", "Error fetching info from " + sourceInfo.url, e);
        } finally {
            ProxyCacheUtils.closeQuietly(inputStream);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * A missing Content-Length yields -1; a present value is parsed as a long.
     */
    private long getContentLength(HttpURLConnection connection) {
        String contentLengthValue = connection.getHeaderField("Content-Length");
        return contentLengthValue == null ? -1 : Long.parseLong(contentLengthValue);
    }

    /**
     * Fetches only when the mime is null or empty, so a server that sends no Content-Type triggers
     * a fetch on every call.
     */
    public synchronized String getMime() throws ProxyCacheException {
        if (TextUtils.isEmpty(sourceInfo.mime)) {
            fetchSourceInfo();
        }
        return sourceInfo.mime;
    }
    /**
     * 预加载url
     */
    public void preload(String url, final int timeout) {
        // Connects to the given url, not sourceInfo.url, with a 3000 ms connect timeout and a read
        // timeout only when timeout is positive. No injected headers are applied and the body is
        // never read.
        HttpURLConnection conn = null;
        try {
            //链接url
            DebugLog.debug("HttpUrlSource", "openPreload-start！！！！！url=" + url);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(3000);
            if (timeout > 0) {
                conn.setReadTimeout(timeout);
            }
            //请求方式
            conn.setRequestMethod("GET");
            conn.connect();

            //连接后获取信息
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                DebugLog.debug("HttpUrlSource", "openPreload-success！！！！！url=" + url);
            }
        } catch (Exception e) {
            // preload failures are ignored
        } finally {
            if (conn != null){
                conn.disconnect();
            }
        }
    }
    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        // read depends on a successful open; before that, inputStream is null.
        if (inputStream == null) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url + ": connection is absent!");
        }
        try {
            // Returns the count from a single read of up to buffer.length bytes, or -1 at end of
            // stream.
            return inputStream.read(buffer, 0, buffer.length);
        } catch (InterruptedIOException e) {
            throw new InterruptedProxyCacheException("Reading source " + sourceInfo.url + " is interrupted", e);
        } catch (IOException e) {
            throw new ProxyCacheException("Error reading data from " + sourceInfo.url, e);
        }
    }

    /**
     * Follows 301, 302 and 303 responses, reapplying the injected headers and the Range header to
     * each new Location. The sixth redirect throws, so at most five are followed. The returned
     * connection has already read its response code.
     */
    private HttpURLConnection openConnection2(long offset, int timeout) throws IOException, ProxyCacheException {
        HttpURLConnection connection;
        boolean redirected;
        int redirectCount = 0;
        String url = this.sourceInfo.url;
        do {
            DebugLog.debug("HttpUrlSource", "Open connection " + (offset > 0 ? " with offset " + offset : "") + " to " + url);
            connection = (HttpURLConnection) new URL(url).openConnection();
            applyHeaders(connection, url);
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            if (timeout > 0) {
                connection.setConnectTimeout(timeout);
                connection.setReadTimeout(timeout);
            }
            int code = connection.getResponseCode();
            redirected = code == HttpURLConnection.HTTP_MOVED_PERM || code == HttpURLConnection.HTTP_MOVED_TEMP || code == HttpURLConnection.HTTP_SEE_OTHER;
            if (redirected) {
                url = connection.getHeaderField("Location");
                redirectCount++;
                connection.disconnect();
            }
            if (redirectCount > 5) {
                throw new ProxyCacheException("Too many redirects: " + redirectCount);
            }
        } while (redirected);
        return connection;
    }

    /**
     * Sets every header the injector returns for this URL; the loop needs a non-null map.
     */
    private void applyHeaders(HttpURLConnection connection, String url) {
        Map<String, String> headers = headersInjector.getHeaders(url);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
    }

    @Override
    public String getUrl() {
        return sourceInfo.url;
    }

    @Override
    public String toString() {
        return "HttpUrlSource{" +
                "sourceInfo='" + sourceInfo + '}';
    }
}
