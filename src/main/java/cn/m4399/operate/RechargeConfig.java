/*
 * Keeps recharge settings in static fields. The enabled flag lives only in memory. A launch
 * counter, a times counter, a payment type and a phone number are stored as strings in a
 * PropertyStore created by init. Every getter and setter except isEnabled and setEnabled goes
 * through store, so init must run first. Stored text is parsed back with
 * TextUtils2.parseIntOrDefault, so unparsable values fall back to a default.
 */
package cn.m4399.operate;

import android.content.Context;

public class RechargeConfig {
    public static final int TYPE_NONE = 0x00;
    public static final int TYPE_DEFAULT = 0x44;

    private static final String LAUNCH_KEY = "launch";
    private static final String TIMES_KEY = "times";
    private static final String TYPE_KEY = "type";
    private static final String PHONE_KEY = "phone";

    private static boolean enabled = false;
    private static PropertyStore store;

    public static void init(Context context) {
        store = new PropertyStore(context, "rec_config", "history");
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * A missing launch value counts as a first launch; otherwise only the exact value 1 does.
     * After one incrementLaunch (0 to 1) this is still true; after a second (2) it is false.
     * Unparsable text gives 0 and false.
     */
    public static boolean isFirstLaunch() {
        String value = getValue(LAUNCH_KEY, null);
        if (value == null) {
            return true;
        }
        int launch = TextUtils2.parseIntOrDefault(value, 0);

        return launch == 1;
    }

    public static void incrementTimes() {
        putValue(TIMES_KEY, String.valueOf(getTimes() + 1));
    }

    /**
     * A missing or unparsable count reads as 0, so the first incrementTimes stores "1".
     */
    public static int getTimes() {
        String value = getValue(TIMES_KEY, null);
        if (value == null) {
            return 0;
        }

        return TextUtils2.parseIntOrDefault(value, 0);
    }

    public static int getType() {
        String value = getValue(TYPE_KEY, null);
        if (value == null) {
            // A missing type and unparsable stored text both give TYPE_DEFAULT, 0x44 (68).
            return 0x44;
        }

        return TextUtils2.parseIntOrDefault(value, 0x44);
    }

    public static String getPhone() {
        String value = getValue(PHONE_KEY, "");
        if (value == null) {
            return "";
        }

        return value;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    private static void putValue(String key, String value) {
        store.put(key, value);
    }

    public static void incrementLaunch() {
        // A missing launch value is read as "0", so the first call stores "1".
        String value = getValue(LAUNCH_KEY, "0");
        int launch = TextUtils2.parseIntOrDefault(value, 0);

        putValue(LAUNCH_KEY, String.valueOf(launch + 1));
    }

    public static void setType(int type) {
        putValue(TYPE_KEY, String.valueOf(type));
    }

    public static void setPhone(String phone) {
        // String.valueOf on a null String picks the Object overload and yields "null", so a null
        // phone is stored, and later returned by getPhone, as the text "null".
        putValue(PHONE_KEY, String.valueOf(phone));
    }

    private static String getValue(String key, String defValue) {
        return store.get(key, defValue);
    }
}
