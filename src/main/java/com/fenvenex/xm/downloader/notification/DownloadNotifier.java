/*
 * Shows and refreshes one status-bar notification per download, keyed by the download's raw URL.
 * showNotification builds the notification from an AdResult and records it in the states map;
 * updateNotification and updateProgress look it up there, then rebuild or patch its RemoteViews
 * and repost it with the URL's hashCode as the notification id. Statuses 1 and 2 cancel a posted
 * notification instead of updating it. Tapping sends AppDownloadHandlerService an action chosen
 * from the status, and dismissing sends it a delete action; both carry the same URL extra.
 */
package com.fenvenex.xm.downloader.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.download.AdResult;
import com.fenvenex.xm.download.service.AppDownloadHandlerService;

import java.util.HashMap;

public class DownloadNotifier {
    /**
     * Maps each raw URL to its state. Entries are added only by showNotification and nothing here
     * removes them, even after a cancel, so a later update for the same URL reuses the stored
     * Notification.
     */
    private final HashMap<String, NotificationState> states = new HashMap<>();
    private final String channelId;
    private final NotificationManager notificationManager;
    private final Context context;

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, so XMSdkManager must already
     * hold a non-null context by then.
     */
    private static class InstanceHolder {
        private static final DownloadNotifier INSTANCE = new DownloadNotifier(XMSdkManager.getInstance().getContext());
    }

    private DownloadNotifier(Context context) {
        this.context = context.getApplicationContext();
        channelId = "xm_download_notify";
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26; below that, the builder's setLights(0, 0, 0) and
        // setSound(null) keep the notification quiet instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "下载进度通知", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("通知栏");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public static DownloadNotifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void showNotification(AdResult info) {
        if (info == null || TextUtils.isEmpty(info.getRawUrl())) {
            return;
        }
        // A URL that already has a state is refreshed rather than posted twice. updateNotification
        // calls back here only when no state exists, so the two methods do not loop.
        if (states.get(info.getRawUrl()) != null) {
            updateNotification(info, false);
            return;
        }
        NotificationState state = new NotificationState();
        // notifyId becomes the request code of the tap PendingIntent, giving each download its own
        // intent; the posted notification id is the URL's hashCode instead.
        state.notifyId = (int) System.currentTimeMillis();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
        builder.setWhen(System.currentTimeMillis());
        RemoteViews contentView = new RemoteViews(context.getPackageName(), getLayoutId(false));
        contentView.setTextViewText(R.id.download_notification_title, info.getTitle());
        int iconId = 0;
        // Status 2 gets the done icon and an install label, 3 and 4 get the download icon with a
        // waiting label or the percentage, and 5 gets the warning icon and a pause label.
        switch (info.getStatus()) {
            case 2:
                iconId = android.R.drawable.stat_sys_download_done;
                contentView.setTextViewText(R.id.download_notification_progress, "立即安装");
                break;
            case 3:
                iconId = android.R.drawable.stat_sys_download;
                contentView.setTextViewText(R.id.download_notification_progress, "即将开始");
                break;
            case 4:
                iconId = android.R.drawable.stat_sys_download;
                contentView.setTextViewText(R.id.download_notification_progress, info.getProgress() + "%");
                break;
            case 5:
                iconId = android.R.drawable.stat_sys_warning;
                contentView.setTextViewText(R.id.download_notification_progress, "暂停");
                break;
            default:
                break;
        }

        // no notification for other statuses
        if (iconId == 0) {
            // Returning before states.put matters, because the update methods treat a missing
            // state after calling showNotification as nothing to update.
            return;
        }
        builder.setSmallIcon(iconId);
        // The bar's max is fixed at 100, so getProgress is read as a percentage; for example, 37
        // fills 37 of 100.
        contentView.setProgressBar(R.id.download_notification_progressbar, 100, info.getProgress(), false);

        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        Intent intent = new Intent(context, AppDownloadHandlerService.class);
        // The tap action follows the status: 2 installs, 5 continues and any other status pauses.
        intent.setAction(getActionForStatus(info.getStatus()));
        intent.putExtra("extra_raw_url", info.getRawUrl());
        builder.setContentIntent(PendingIntent.getService(context, state.notifyId, intent, flag));

        final Notification notification = builder.setLights(0, 0, 0).setSound(null).build();
        notification.contentView = contentView;
        Intent intent1 = new Intent();
        intent1.putExtra("extra_raw_url", info.getRawUrl());
        intent1.setClass(context, AppDownloadHandlerService.class);
        intent1.setAction("com.xm.dsp.AppDownloadDelete");

        // The system sends this when the user dismisses the notification; request code 0 is used
        // for every URL.
        notification.deleteIntent = PendingIntent.getService(context.getApplicationContext(), 0, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        state.setNotification(notification);
        states.put(info.getRawUrl(), state);
        // The id is rawUrl.hashCode(), which matches the cancel and notify calls in both update
        // methods.
        notificationManager.notify(info.getRawUrl().hashCode(), notification);
    }

    /**
     * Rebuilds the whole content view from info and reposts it 500 ms later; readbleMode selects
     * the pause layout pair. Unlike showNotification, the label is always the percentage, whatever
     * the status.
     */
    public void updateNotification(AdResult info, final boolean readbleMode) {
        final String rawUrl = info.getRawUrl();
        if (TextUtils.isEmpty(rawUrl)) {
            return;
        }
        final int percentage = info.getProgress();
        final int status = info.getStatus();
        NotificationState state = states.get(rawUrl);
        if (state == null) {
            // Statuses 1 and 2 never create a notification. For other statuses showNotification
            // can still decline, for example on an unhandled status, which leaves the state null.
            if (status == 2 || status == 1) {
                return;
            }
            showNotification(info);
            state = states.get(rawUrl);
            if (state == null) {
                return;
            }
        }

        // The notification is removed by its hashCode id, but the state entry stays in the map.
        if (status == 2 || status == 1) {
            notificationManager.cancel(rawUrl.hashCode());
            return;
        }

        final Notification notification = state.getNotification();

        RemoteViews contentView = new RemoteViews(context.getPackageName(), getLayoutId(readbleMode));
        String progressStr = percentage + "%";
        contentView.setTextViewText(R.id.download_notification_title, info.getTitle());
        contentView.setTextViewText(R.id.download_notification_progress, progressStr);
        contentView.setProgressBar(R.id.download_notification_progressbar, 100, percentage, false);
        notification.contentView = contentView;
        // Replaces the tap action so it matches the current status, reusing the state's notifyId
        // as the request code.
        notification.contentIntent = createPendingIntent(info, state.notifyId);
        // The notify call is deferred 500 ms onto the host's main handler rather than made on the
        // calling thread.
        HostDelegate.getInstance().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                notificationManager.notify(rawUrl.hashCode(), notification);
            }
        }, 500);

    }

    /**
     * Light path for progress ticks: edits the stored notification's existing RemoteViews in place
     * and reposts only when the percentage differs from the last one recorded, so a second tick of
     * 42 after 42 posts nothing.
     */
    public void updateProgress(AdResult info) {
        final String url = info.getRawUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final int progress = info.getProgress();
        final int status = info.getStatus();
        NotificationState state = states.get(url);
        if (state == null) {
            if (status == 2 || status == 1) {
                return;
            }
            showNotification(info);
            state = states.get(url);
            if (state == null) {
                return;
            }
        }
        if (status == 2 || status == 1) {
            notificationManager.cancel(url.hashCode());
            return;
        }

        Notification notification = state.getNotification();
        // state.progress starts at 0, so a first tick of 0 skips the repost; showNotification
        // already drew that value.
        if (state.getProgress() != progress) {
            RemoteViews contentView = notification.contentView;
            contentView.setTextViewText(R.id.download_notification_progress, progress + "%");
            contentView.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
            notificationManager.notify(url.hashCode(), notification);
            state.setProgress(progress);
        }
    }

    /**
     * Picks one of four layouts: readbleMode chooses the pause pair, and when
     * HostDelegate.isScreenOn returns true the dark member of that pair is used.
     */
    private int getLayoutId(boolean readbleMode) {
        if (!readbleMode) {
            return HostDelegate.getInstance().isScreenOn(context) ? R.layout.xm_download_notification_layout_dark
                    : R.layout.xm_download_notification_layout;
        }
        return HostDelegate.getInstance().isScreenOn(context) ? R.layout.xm_download_notification_layout_dark_pause
                : R.layout.xm_download_notification_layout_pause;
    }

    /**
     * Builds the same tap intent that showNotification builds inline, using the action for the
     * current status.
     */
    private PendingIntent createPendingIntent(AdResult info, int notifyId) {
        Intent intent = new Intent(context, AppDownloadHandlerService.class);
        intent.setAction(getActionForStatus(info.getStatus()));
        intent.putExtra("extra_raw_url", info.getRawUrl());
        return PendingIntent.getService(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Statuses 2 and 5 have their own actions, and every other value falls back to pause.
     */
    private String getActionForStatus(int status) {
        if (status == 2) {
            return "com.xm.dsp.AppDownloadInstall";
        }
        if (status == 5) {
            return "com.xm.dsp.AppDownloadContinue";
        }
        return "com.xm.dsp.AppDownloadPause";
    }

}
