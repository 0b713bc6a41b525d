package sdk.lib.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.fenvenex.shadow.base.Result2;
import com.fenvenex.shadow.base.VAdError;
import com.mooc.network.core.NetworkClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches an image on the network queue and answers on the main thread.
 */
public class ImageFetcher {
    private final NetworkClient client;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ImageFetcher(NetworkClient client, Object cache) {
        this.client = client;
    }

    public void load(final String url, final Listener listener) {
        listener.onRequestStart();
        client.add(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) {
                            out.write(buf, 0, n);
                        }
                        byte[] data = out.toByteArray();
                        bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = bitmap;
                final Exception failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRequestFinish();
                        if (result == null) {
                            listener.onError(Result2.<Bitmap>failure(new VAdError(failure == null ? new Exception("not an image") : failure)));
                            return;
                        }
                        listener.onSuccess(Result2.success(result, null));
                        final Drawable drawable = new BitmapDrawable(null, result);
                        listener.onResponse(new Container() {
                            @Override
                            public Drawable getDrawable() {
                                return drawable;
                            }
                        }, false);
                    }
                });
            }
        });
    }

    public interface Container {
        Drawable getDrawable();
    }

    public interface Listener {
        void onRequestStart();

        void onRequestFinish();

        void onSuccess(Result2<Bitmap> result);

        void onError(Result2<Bitmap> result);

        void onResponse(Container container, boolean isImmediate);
    }
}
