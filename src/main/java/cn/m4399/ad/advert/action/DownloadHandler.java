/*
 * Starts APK downloads for ad actions, using either an external downloader registered as the
 * AdManager callback or a built-in FileDownloader path behind a network confirmation dialog. A
 * static set of in-progress URLs, shared by all instances, blocks a second start for the same URL
 * until that download's onFinish removes it. Both paths report to the AdvertCallback: event 21 on
 * start, 22 when the finish code is 0, and 23 on failure. After a successful download, the
 * built-in path checks the saved file and launches the package installer.
 */
package cn.m4399.ad.advert.action;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdManager;
import cn.m4399.ad.advert.tracking.AdvertCallback;
import cn.m4399.ad.downloader.AdCallback;
import cn.m4399.ad.downloader.DownloadListener;
import cn.m4399.ad.component.NetworkConfirmDialog;
import cn.m4399.ad.support.ActivityUtils;
import cn.m4399.ad.support.AppContext;
import cn.m4399.ad.support.Logger;
import cn.m4399.ad.support.download.FileDownloader;

import java.io.File;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadHandler {
    /**
     * Holds the KEY_BUNDLE_NORMAL_URL values of running downloads and is not synchronized. Entries
     * are removed only in onFinish, so a download that never finishes keeps its URL blocked until
     * clearDownloading.
     */
    private static final HashSet<String> downloading = new HashSet<>();

    public static void clearDownloading() {
        downloading.clear();
    }

    /**
     * The context must be an Activity because it is cast for the dialog. With no network, only a
     * warning is logged and no event is sent. The URL is marked as downloading only when the
     * positive button is pressed, so cancelling leaves it free for another attempt.
     */
    private void startDefaultDownload(final Context context, final Bundle args,
                                      final AdvertCallback notifier) {
        Logger.debug("Will use default downloader: extra params: %s", args);

        final String url = args.getString("KEY_BUNDLE_NORMAL_URL");
        if (ActivityUtils.isNetworkAvailable(context)) {
            NetworkConfirmDialog.show((Activity) context,
                    new int[]{R.string.m4399ad_dialog_title_confirm_download,
                            R.string.m4399ad_action_download, R.string.m4399ad_action_cancel},
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                downloading.add(url);
                                startInternalDownload(url, args, notifier);
                            }
                        }
                    });
        } else {
            Logger.warn("Unable to start default downloader...");
        }
    }

    /**
     * A repeat request for a URL already in the set only shows the "downloading" toast with the
     * app name, then returns. The built-in path is used when there is no external downloader or
     * when "origin" is "ucenter". Otherwise the URL is marked at once, and the bundle is handed to
     * the external downloader as JSON.
     */
    void startDownload(final Context context, final Bundle args,
                       final AdvertCallback advertCallback) {
        final String normalUrl = args.getString("KEY_BUNDLE_NORMAL_URL");

        if (downloading.contains(normalUrl)) {
            Logger.info("<+++++++++++++++++++++++++++++>");
            showFormattedMessage(R.string.m4399ad_message_downloading, args.getString("appName"));
            return;
        }

        final AdCallback externalDownloader = AdManager.getInstance().getCallback();
        if (externalDownloader == null) {
            startDefaultDownload(context, args, advertCallback);
        } else {
            String source = args.getString("origin", "");
            if ("ucenter".equals(source)) {
                startDefaultDownload(context, args, advertCallback);
            } else {
                Logger.debug("Will use external downloader: extra params: %s", args);

                downloading.add(normalUrl);
                externalDownloader.download(
                        normalUrl,
                        bundleToJson(args),
                        createExternalListener(normalUrl, args, advertCallback)
                );
            }
        }
    }

    private DownloadListener createExternalListener(final String url, final Bundle args,
                                                    final AdvertCallback notifier) {
        return new DownloadListener() {

            @Override
            public void onStart() {
                Logger.debug("================> External downloader: start download");
                showFormattedMessage(R.string.m4399ad_message_start_download,
                        args.getString("appName"));
                notifier.onEvent(21, args);
            }

            @Override
            public void onProgress(float percent, float increments) {
                Logger.debug("================> External downloader: notify progress");
            }

            // Code 1 counts as success but sends no event; only code 0 sends 22, and any other
            // code shows the failure toast and sends 23.
            @Override
            public void onFinish(int code) {
                downloading.remove(url);

                Logger.debug("================> External downloader: download finished with code %s",
                        code);

                // Codes other than 0 and 1 mean the download failed
                if (code == 0 || code == 1) {
                    if (code == 0) {
                        notifier.onEvent(22, args);
                    }
                } else {
                    showMessage(R.string.m4399ad_message_download_failed);
                    notifier.onEvent(23, args);
                }
            }
        };
    }

    /**
     * Derives a stable file name from the URL with a base-17 rolling hash. For "ab": 0*17+97 = 97,
     * then 97*17+98 = 1747, giving "m4399ad_1747.apk" in the AdManager download directory. Long
     * keys wrap around the long range, and Math.abs removes the sign.
     */
    private String buildApkPath(String key) {
        long hash = 0;
        for (int i = 0; i < key.length(); i++) {
            hash = hash * 17 + key.charAt(i);
        }
        return AdManager.getInstance().getDownloadDir() + File.separator + "m4399ad_" + Math.abs(
                hash) + ".apk";
    }

    /**
     * Copies each bundle entry into a JSONObject; an entry that JSONObject rejects is printed and
     * skipped, and the rest are still copied.
     */
    private JSONObject bundleToJson(Bundle args) {
        JSONObject json = new JSONObject();
        for (String key : args.keySet()) {
            try {
                json.put(key, args.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    private Context getContext() {
        return AppContext.get();
    }

    private void startInternalDownload(final String url, final Bundle args,
                                       final AdvertCallback advertCallback) {
        final String path = buildApkPath(url);
        FileDownloader.download(url, path, new DownloadListener() {
            @Override
            public void onStart() {
                Logger.debug("================> Internal downloader: start download");
                showFormattedMessage(R.string.m4399ad_message_start_download,
                        args.getString("appName"));
                advertCallback.onEvent(21, args);
            }

            @Override
            public void onProgress(float percent, float increments) {
            }

            @Override
            public void onFinish(int code) {
                Logger.debug("================> Internal downloader: download finished with code %s",
                        code);

                downloading.remove(url);

                // Codes other than 0 and 1 mean the download failed
                if (code == 0 || code == 1) {

                    if (code == 0) {
                        advertCallback.onEvent(22, args);
                    }

                    // The code is 0 or 1 here, so the file is read back and validated. A valid
                    // file goes to the installer; otherwise a toast is shown and the file is
                    // deleted.
                    String apkLegacy = FileDownloader.readFile(getContext(), path);
                    if (!TextUtils.isEmpty(apkLegacy) &&
                            ActivityUtils.isApkValid(apkLegacy)) {
                        installApk(path);
                    } else {
                        showMessage(R.string.m4399ad_error_corrupted_apk_file);
                        FileDownloader.deleteFile(path);
                    }

                } else {
                    showMessage(R.string.m4399ad_message_download_failed);
                    advertCallback.onEvent(23, args);
                }
            }
        });
    }

    private void installApk(String apkPath) {
        Intent installAPKIntent = new Intent(Intent.ACTION_VIEW);
        installAPKIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        File apkFile = new File(apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                getContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(getContext(),
                    AdManager.getInstance().getPackageName() + ".FileProvider", apkFile);
            installAPKIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installAPKIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            installAPKIntent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
        }

        // An exception from startActivity, such as having no activity for the intent, is caught
        // and only logged.
        try {
            getContext().startActivity(installAPKIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.warn("Install apk failed: %s, app package: %s, app targetSdkVersion: %s" +
                            ", system version", e.getMessage(),
                    AdManager.getInstance().getPackageName(),
                    getContext().getApplicationInfo().targetSdkVersion,
                    android.os.Build.VERSION.SDK_INT);
        }
    }

    private void showMessage(int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void showFormattedMessage(int res, String formatArg) {
        String message = getContext().getString(res, formatArg);
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
