package sdk.common.core.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.Toast;

public class SystemUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void clearShared(Context context, String key) {
        PrefsUtils.prefs(context).edit().remove(key).apply();
    }

    /**
     * MCC+MNC of the SIM, "" when unknown.
     */
    public static String getSimOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }
}
