package cn.m4399.operate;

import android.app.Activity;
import android.app.ProgressDialog;

import org.json.JSONObject;

/**
 * Sends a request while a progress dialog shows.
 */
public class ProgressRequest<T> {
    private final Activity activity;
    private final ParamsRequest request;
    private final Callback<T> callback;

    public ProgressRequest(Activity activity, ParamsRequest request, Callback<T> callback) {
        this.activity = activity;
        this.request = request;
        this.callback = callback;
    }

    public void start(String message) {
        final ProgressDialog progress = ProgressDialog.show(activity, null, message, true, false);
        request.send(new ParamsRequest.Listener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(boolean ok, int status, String msg, JSONObject result) {
                progress.dismiss();
                callback.onResult(ok, status, msg, (T) result);
            }
        });
    }

    public interface Callback<T> {
        void onResult(boolean ok, int status, String message, T result);
    }
}
