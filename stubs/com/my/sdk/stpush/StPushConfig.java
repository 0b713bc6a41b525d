// Stand-in for the push SDK's configuration (outside SDK, push service not rebuilt).
package com.my.sdk.stpush;

public class StPushConfig {
    private static final StPushConfig INSTANCE = new StPushConfig();
    private boolean pushLog;

    public static StPushConfig getInstance() {
        return INSTANCE;
    }

    public void enablePushLog(boolean enable) {
        pushLog = enable;
    }

    public boolean isPushLogEnabled() {
        return pushLog;
    }
}
