/*
 * Holds one download notification's posted Notification, its last drawn progress and the request
 * code of its tap intent; DownloadNotifier keeps one instance per raw URL.
 */
package com.fenvenex.xm.downloader.notification;

import android.app.Notification;

public class NotificationState {

    private Notification notification;
    private int progress;
    public int notifyId;

    public Notification getNotification() {
        return notification;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setNotification(Notification notification) {
        this.notification = notification;
    }
}
