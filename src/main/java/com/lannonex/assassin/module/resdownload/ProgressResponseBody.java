package com.lannonex.assassin.module.resdownload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a download's body and reports the bytes read so far, counted from base (the part already
 * on disk when resuming).
 */
public class ProgressResponseBody extends ResponseBody {
    private final ResponseBody body;
    private final ProgressListener listener;
    private final long base;
    private BufferedSource source;

    public ProgressResponseBody(Response response, ProgressListener listener, long base) {
        this.body = response.body();
        this.listener = listener;
        this.base = base;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    if (n > 0) {
                        read += n;
                        if (listener != null) {
                            listener.onProgress(base + read);
                        }
                    }
                    return n;
                }
            });
        }
        return source;
    }

    public interface ProgressListener {
        void onProgress(long progress);
    }
}
