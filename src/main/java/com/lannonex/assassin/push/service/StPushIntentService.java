package com.lannonex.assassin.push.service;

import android.app.IntentService;
import android.content.Intent;

import com.lannonex.assassin.util.AccountUtils;

import org.json.JSONObject;

/**
 * Receives the push messages the push SDK delivers: a message {"url": ...} opens that page.
 */
public class StPushIntentService extends IntentService {

    public StPushIntentService() {
        super("StPushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String message = intent == null ? null : intent.getStringExtra("message");
        if (message == null) {
            return;
        }
        try {
            String url = new JSONObject(message).optString("url");
            if (url.startsWith("http://") || url.startsWith("https://")) {
                AccountUtils.openUrl(getApplicationContext(), url);
            }
        } catch (Exception ignored) {
        }
    }
}
