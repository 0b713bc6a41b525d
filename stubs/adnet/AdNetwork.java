/*
 * Stand-in support shared by the stand-ins of the outside ad SDKs (GDT, Pangle, Mintegral, Baidu,
 * Kuaishou, juhe, CBX, Rocket, 233): it asks the stand-in ad server
 * (stubserver.AdUnionRoutes, at the base URL of the adunion.server setting) for a creative of an
 * ad slot, and draws a creative as a plain view: its title on a solid colour (in a dialog for
 * full-screen ads).
 */
package adnet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class AdNetwork {

    public interface Callback {
        void onFill(JSONObject creative);

        void onNoFill(int code, String message);
    }

    private static final Handler main = new Handler(Looper.getMainLooper());

    private AdNetwork() {
    }

    /** Asks the network's server for a creative of the slot; the answer comes on the main thread. */
    public static void request(final String network, final String slotId, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String message;
                JSONObject creative = null;
                try {
                    String base = System.getProperty("adunion.server", "https://adunion.example");
                    HttpURLConnection connection = (HttpURLConnection) new URL(base + "/adnet/" + network
                            + "/ad?slot=" + URLEncoder.encode(String.valueOf(slotId), "UTF-8")).openConnection();
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while (in != null && (n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    connection.disconnect();
                    JSONObject answer = new JSONObject(out.toString("UTF-8"));
                    code = answer.optInt("code", -1);
                    message = answer.optString("message");
                    creative = code == 0 ? answer.optJSONObject("creative") : null;
                } catch (Exception e) {
                    message = "network error: " + e;
                }
                final JSONObject filled = creative;
                final int failCode = code;
                final String failMessage = message;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (filled != null) {
                            callback.onFill(filled);
                        } else {
                            callback.onNoFill(failCode, failMessage);
                        }
                    }
                });
            }
        }, "adnet-" + network).start();
    }

    /** The creative drawn as its title on its colour; a click on it goes to onClick. */
    public static TextView creativeView(Context context, JSONObject creative, View.OnClickListener onClick) {
        TextView view = new TextView(context);
        view.setText(creative.optString("title", "AD"));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.parseColor(creative.optString("color", "#3366CC")));
        view.setOnClickListener(onClick);
        return view;
    }

    /** The creative's image urls (its "imgs"). */
    public static List<String> images(JSONObject creative) {
        List<String> urls = new ArrayList<>();
        JSONArray imgs = creative.optJSONArray("imgs");
        for (int i = 0; imgs != null && i < imgs.length(); i++) {
            urls.add(imgs.optString(i));
        }
        return urls;
    }

    /** The creative shown in a dialog: a click on it goes to onClick, its dismissal to onDismiss. */
    public static Dialog showDialog(Context context, JSONObject creative, View.OnClickListener onClick,
                                    DialogInterface.OnDismissListener onDismiss) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(creativeView(context, creative, onClick));
        dialog.setOnDismissListener(onDismiss);
        dialog.show();
        return dialog;
    }

    public static void post(Runnable runnable, long delayMillis) {
        main.postDelayed(runnable, delayMillis);
    }

    /** Runs shown once the view is attached to a window (now, if it is). */
    public static void whenShown(View view, final Runnable shown) {
        if (view.isAttachedToWindow()) {
            shown.run();
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                shown.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
