/*
 * Receives start, update-found and finish notifications, and onUpdateFound carries the UpdateApp
 * that was found.
 */
package com.renveza.common.update_app.callback;

import com.renveza.common.update_app.UpdateApp;

/**
 * 更新回调
 */
public interface UpdateCallback {

    void onStart();

    void onUpdateFound(UpdateApp updateApp);

    void onFinish();

}
