package cn.m4399.operate.support.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

import cn.m4399.operate.AppContext;

/**
 * The SDK's Volley queue.
 */
public class NetworkQueue {
    public static final RetryPolicy retryPolicy = new DefaultRetryPolicy(15000, 1, 1f);
    public static final RequestQueue queue = Volley.newRequestQueue(AppContext.getContext());
}
