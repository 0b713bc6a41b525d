package cn.m4399.operate.support.network;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.Request;

/**
 * An ImageView that drops its pending image request when it gets a new one.
 */
public class NetworkImageView extends ImageView {
    private Request<?> pending;

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setRequest(Request<?> request) {
        if (pending != null) {
            pending.cancel();
        }
        pending = request;
    }
}
