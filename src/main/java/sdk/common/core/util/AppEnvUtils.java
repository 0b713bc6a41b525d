package sdk.common.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppEnvUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The "CHANNEL" meta-data of the application, "" when absent. */
    public static String getChannel(Context context) {
        String channel = FileUtils.getAppMeta(context, "CHANNEL");
        return channel == null ? "" : channel;
    }

    public static int getDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    public static int getScreenDpi(Context context) {
        return (int) context.getResources().getDisplayMetrics().xdpi;
    }
}
