package core.common.base.util;

import android.provider.Settings;

import com.fenvenex.shadow.base.HostDelegate;

/**
 * App identity values for the XM tracking reports.
 */
public class AppInitializer {

    /**
     * The host's app type id; null when the host gives no custom params.
     */
    public static String getAppTypeId() {
        return HostDelegate.getInstance().getCustomParams() == null ? null
                : HostDelegate.getInstance().getCustomParams().appTypeId();
    }

    /**
     * Stands for the IMEI where the device gives none: the Android id.
     */
    public static String getFallbackImei() {
        String id = Settings.Secure.getString(HostDelegate.getInstance().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
