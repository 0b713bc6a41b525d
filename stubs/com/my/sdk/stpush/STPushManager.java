// Stand-in for the push SDK's manager (outside SDK, push service not rebuilt): keeps the alias
// and the app's message service; a message handed to deliver() reaches that service as an Intent
// with the extra "message".
package com.my.sdk.stpush;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class STPushManager {
    public static final String EXTRA_MESSAGE = "message";
    private static final STPushManager INSTANCE = new STPushManager();
    private Context context;
    private Class<? extends Service> intentService;
    private String alias;

    public static STPushManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends Service> service) {
        this.intentService = service;
    }

    public void bindAlias(Context context, String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public boolean deliver(String message) {
        if (context == null || intentService == null) {
            return false;
        }
        context.startService(new Intent(context, intentService).putExtra(EXTRA_MESSAGE, message));
        return true;
    }
}
