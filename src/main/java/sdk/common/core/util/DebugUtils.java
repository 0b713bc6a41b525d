package sdk.common.core.util;

import com.fenvenex.shadow.base.HostDelegate;

public class DebugUtils {

    /** The debug flag the host passed at start-up. */
    public static boolean isDebugMode() {
        return HostDelegate.getInstance() != null && HostDelegate.getInstance().isInitialized();
    }
}
