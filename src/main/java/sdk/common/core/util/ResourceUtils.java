package sdk.common.core.util;

import android.content.Context;

public class ResourceUtils {

    /** The id of a resource named "type/name" (or an id name) in the app's package. */
    public static int getIdentifier(Context context, String name) {
        int slash = name.indexOf('/');
        String type = slash < 0 ? "id" : name.substring(0, slash);
        return context.getResources().getIdentifier(name.substring(slash + 1), type, context.getPackageName());
    }

    public static int getDimensionPixels(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
