package cn.m4399.operate.support.network;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads an image into a NetworkImageView through the Volley queue.
 */
public class ImageLoader {
    private final int retries;
    private String url;
    private final Map<String, String> headers = new HashMap<>();
    private int placeholder;
    private int error;
    private Transformer[] transforms = new Transformer[0];

    private ImageLoader(int retries) {
        this.retries = retries;
    }

    /**
     * A request tried up to retries more times.
     */
    public static ImageLoader newRequest(int retries) {
        return new ImageLoader(retries);
    }

    public ImageLoader url(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public ImageLoader placeholder(int res) {
        placeholder = res;
        return this;
    }

    public ImageLoader error(int res) {
        error = res;
        return this;
    }

    public ImageLoader transforms(Transformer[] transforms) {
        this.transforms = transforms;
        return this;
    }

    public void into(final NetworkImageView view) {
        view.setImageResource(placeholder);
        if (url == null || url.isEmpty()) {
            view.setImageResource(error);
            return;
        }
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                Drawable drawable = new BitmapDrawable(view.getResources(), bitmap);
                for (Transformer t : transforms) {
                    drawable = t.transform((BitmapDrawable) drawable);
                }
                view.setImageDrawable(drawable);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.ARGB_8888, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                view.setImageResource(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retries, 1f));
        view.setRequest(request);
        NetworkQueue.queue.add(request);
    }

    public interface Transformer {
        Drawable transform(BitmapDrawable bitmapDrawable);
    }
}
