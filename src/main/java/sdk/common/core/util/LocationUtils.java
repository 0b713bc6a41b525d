package sdk.common.core.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * Last known position when the app may read it.
 */
public class LocationUtils {

    private static Location last(Context context) {
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location best = null;
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            return best;
        } catch (Exception e) {
            return null;
        }
    }

    public static LocationInfo getLocation(Context context) {
        LocationInfo info = new LocationInfo();
        Location l = last(context);
        if (l != null) {
            info.latitude = (float) l.getLatitude();
            info.longitude = (float) l.getLongitude();
        }
        return info;
    }

    public static long getLocationTime(Context context) {
        Location l = last(context);
        return l == null ? 0 : l.getTime();
    }
}
