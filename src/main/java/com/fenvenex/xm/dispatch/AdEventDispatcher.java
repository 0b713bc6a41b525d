/*
 * Turns ad lifecycle events into numbered DspReporter reports, string-coded AdLogReporter events
 * for AdTemplate ads, and calls on the ad's primary and extra AdCallback, each posted through
 * XMSdkManager.runOnMainThread. Every method reaches XMSdkManager.getInstance() or other
 * singletons, so XMSdkManager.init must have run first or the calls hit a null instance. Where a
 * method checks getCallbackMode() == 1, that value suppresses only the callbacks; reports placed
 * before the check are still sent. handleAdClick is the routing step that decides how a click is
 * fulfilled: an installed app, the app market, a downloaded file, a deep link, a download, or the
 * landing page.
 */
package com.fenvenex.xm.dispatch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.StateListener;
import com.fenvenex.xm.activity.XMLandingActivity;
import com.fenvenex.xm.api.AdCallback;
import com.fenvenex.xm.download.AdDispatchManager;
import com.fenvenex.xm.download.AdResult;
import com.fenvenex.xm.report.AdLogReporter;
import com.fenvenex.xm.report.DspReporter;
import com.fenvenex.xm.report.EventReporter;
import com.fenvenex.xm.report.ReportEvent;

import lib.ad.support.applist.LinkOpener;

public class AdEventDispatcher {

    /**
     * Ads that are not AdInfo send code 1 before code 2, while AdInfo sends code 2 alone; nothing
     * is sent when shouldReportExposure is false.
     */
    public static void reportExposure(AdBase adInfo) {
        if (!adInfo.shouldReportExposure()) {
            return;
        }
        if (!(adInfo instanceof AdInfo)) {
            DspReporter.reportAd(1, adInfo);
        }
        DspReporter.reportAd(2, adInfo);
    }

    public static void onAdClicked(AdBase info, AdResult result) {
        if (info instanceof AdTemplate) {
            AdTemplate adTemplate = (AdTemplate) info;
            // The task id from result is copied onto the template before the "24" log event, so
            // the report carries it.
            adTemplate.setTaskId(result.getTaskId());
            AdLogReporter.report(new ReportEvent("24"), adTemplate);
        }
        DspReporter.reportAd(4, info);
        // Mode 1 stops here, after both reports, so listeners never receive onStart for this
        // click.
        if (info.getCallbackMode() == 1) {
            return;
        }
        final AdCallback callback = info.getCallback();
        if (callback != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        final AdCallback callback2 = info.getExtraCallback();
        if (callback2 != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {

                @Override
                public void run() {
                    callback2.onStart();
                }
            });
        }
    }


    /**
     * Reports code 3, then either watches an already installed app or, for a missing app, tries
     * routes in a fixed order where the first that applies returns. Order decides the route: an
     * AdInfo download ad with fromUser true goes to handleAd even when the permission is granted,
     * and a non-AdInfo download ad that cannot open directly falls through to the final handleAd
     * call.
     */
    public static void handleAdClick(AdBase info, boolean fromUser) {
        DspReporter.reportAd(3, info);
        final AdDispatchManager adDispatchManager = AdDispatchManager.getInstance();
        Context context = XMSdkManager.getInstance().getContext();
        String packageName = info.getPackageName();
        // Installed apps skip every fulfilment route; only code 9 and, 5000 ms later, code 24 or
        // 23 are reported.
        if (HostDelegate.getInstance().isPackageInstalled(context, packageName)) {
            DspReporter.reportAd(9, info);
            final AdBase finalInfo = info;
            HostDelegate.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Code 24 needs both a main-thread run and at least 5000 ms since the host's
                    // current-time mark; a mark set 6000 ms before the check gives 24, one set
                    // 3000 ms before gives 23.
                    if (HostDelegate.getInstance().isMainThread()
                        && SystemClock.elapsedRealtime() - HostDelegate.getInstance().getCurrentTime() >= 5000) {
                        DspReporter.reportAd(24, finalInfo);
                        return;
                    }
                    DspReporter.reportAd(23, finalInfo);
                }
            }, 5000);
            return;
        }
        DspReporter.reportAd(22, info);
        boolean isInfo = info instanceof AdInfo;
        boolean isPull = info.isDownloadAd();
        // Computed for every missing-app click, though only the AdInfo download branch below reads
        // it.
        boolean hasPermission = HostDelegate.getInstance().hasPermission(info.getPermission());
        // Both AdDispatchManager attempts apply only to AdInfo download ads and end the click when
        // they return true.
        if (isInfo && isPull && adDispatchManager.tryOpenAppMarket(context, info)) {
            return;
        }
        if (isInfo && isPull && adDispatchManager.tryInstallDownloaded(context, info)) {
            return;
        }
        boolean support = info.canOpenDirectly();
        // Deep links are tried only for download ads; a non-AdInfo ad passes null to the
        // EventReporter calls, and the click ends here whether or not the link opens.
        if (isPull && support) {
            AdInfo ad = isInfo ? (AdInfo) info : null;
            EventReporter.reportDeeplinkOpen(ad);
            if (LinkOpener.open(context, info.getOpenUrl())) {
                EventReporter.reportDeeplinkSuccess(ad);
            } else {
                EventReporter.reportDeeplinkFail(ad);
            }
            return;
        }
        if (isInfo && isPull && fromUser) {
            XMSdkManager.getInstance().handleAd(info);
            return;
        }
        if (isInfo && isPull && hasPermission) {
            openLandingPage(context, info);
            return;
        }
        // What remains: download ads go to handleAd, all others to the landing page.
        if (isPull) {
            XMSdkManager.getInstance().handleAd(info);
        } else {
            openLandingPage(context, info);
        }
    }

    /**
     * Forwards onEnd without a callback-mode check and without any report.
     */
    public static void onAdEnd(AdBase info) {
        final AdCallback callback = info.getCallback();
        if (callback != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onEnd();
                }
            });
        }
        final AdCallback callback2 = info.getExtraCallback();
        if (callback2 != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback2.onEnd();
                }
            });
        }
    }

    /**
     * No report is sent; getProgress is read when each posted task runs, not when this method is
     * called.
     */
    public static void onAdPlaying(AdBase info, final AdResult result) {
        if (info.getCallbackMode() == 1) {
            return;
        }
        final AdCallback callback = info.getCallback();
        if (callback != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onPlaying(result.getProgress());
                }
            });
        }
        final AdCallback callback2 = info.getExtraCallback();
        if (callback2 != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback2.onPlaying(result.getProgress());
                }
            });
        }
    }

    /**
     * Display sends code 6 and, for templates, log event "26"; no callback is called.
     */
    public static void onAdDisplayed(AdBase info) {
        DspReporter.reportAd(6, info);
        if (info instanceof AdTemplate) {
            AdLogReporter.report(new ReportEvent("26"), (AdTemplate) info);
        }
    }

    /**
     * Integer division groups progress into steps of ten, so 30 and 37 both give step 3, and code
     * 10 is sent only when updateProgressStep returns true for that step. Outside mode 1,
     * callbacks then receive the full progress value.
     */
    public static void onAdProgressReport(AdBase info, final AdResult result) {
        if (info.updateProgressStep(result.getProgress() / 10)) {
            DspReporter.reportAd(10, info);
        }
        if (info.getCallbackMode() == 1) {
            return;
        }
        final AdCallback callback = info.getCallback();
        if (callback != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onProgress(result.getProgress());
                }
            });
        }
        final AdCallback callback2 = info.getExtraCallback();
        if (callback2 != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback2.onProgress(result.getProgress());
                }
            });
        }
    }

    /**
     * Close forwards onClose to both callbacks regardless of callback mode.
     */
    public static void onAdClose(AdBase info) {
        final AdCallback callback = info.getCallback();
        if (callback != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onClose();
                }
            });
        }
        final AdCallback callback2 = info.getExtraCallback();
        if (callback2 != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback2.onClose();
                }
            });
        }
    }

    /**
     * Reports code 5 and adds the ad to the install tracker, which XMSdkManager's package receiver
     * clears by package name on package-added broadcasts.
     */
    public static void onAdDownloadStart(final AdBase info, AdResult result) {
        DspReporter.reportAd(5, info);
        XMSdkManager.getInstance().getInstallTracker().addTask(info);
        if (info instanceof AdTemplate) {
            AdLogReporter.report(new ReportEvent("25"), (AdTemplate) info);
        }
        // Mode 1 returns after the tracker entry and reports, so no toast and no onInstallHandled
        // follow.
        if (info.getCallbackMode() == 1) {
            return;
        }
        // On download start the primary callback receives onEnd, not onStart.
        final AdCallback callback = info.getCallback();
        if (callback != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onEnd();
                }
            });
        }
        StateListener interceptor = XMSdkManager.getInstance().getInterceptor();
        // With an interceptor, setInstallEnabled, the toast and onInstallHandled wait for its
        // BoolCallback and run in that order; without one, the toast and onInstallHandled run at
        // once and the install-enabled value is left as it was.
        if (interceptor != null) {
            interceptor.onStateChanged(info.getInstallInfo(), new StateListener.BoolCallback() {

                @Override
                public void onResult(boolean enable) {
                    info.setInstallEnabled(enable);
                    HostDelegate.getInstance().showToast(XMSdkManager.getInstance().getContext(), info.getToastMessage());
                    info.onInstallHandled();
                }
            });
        } else {
            HostDelegate.getInstance().showToast(XMSdkManager.getInstance().getContext(), info.getToastMessage());
            info.onInstallHandled();
        }
        // The extra callback's onEnd is posted once the interceptor has been handed the request,
        // not when it answers.
        final AdCallback callback2 = info.getExtraCallback();
        if (callback2 != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback2.onEnd();
                }
            });
        }
    }

    /**
     * Finish sends onClose to both callbacks first, then code 7 and, for templates, log event
     * "27"; the callback mode is not checked.
     */
    public static void onAdFinish(AdBase info) {
        final AdCallback callback = info.getCallback();
        if (callback != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onClose();
                }
            });
        }
        final AdCallback callback2 = info.getExtraCallback();
        if (callback2 != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback2.onClose();
                }
            });
        }
        DspReporter.reportAd(7, info);
        if (info instanceof AdTemplate) {
            AdLogReporter.report(new ReportEvent("27"), (AdTemplate) info);
        }
    }

    /**
     * Start forwards onStart to both callbacks, with no report and no callback-mode check.
     */
    public static void onAdStart(AdBase info) {
        final AdCallback callback = info.getCallback();
        if (callback != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
        final AdCallback callback2 = info.getExtraCallback();
        if (callback2 == null) {
            return;
        }
        XMSdkManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback2.onStart();
            }
        });
    }

    /**
     * Non-Activity contexts such as the application context need FLAG_ACTIVITY_NEW_TASK to start
     * an activity. setCurrentAd runs only after startActivity returns; any exception is swallowed,
     * so a failed start skips setCurrentAd and gives the caller no sign of failure.
     */
    public static void openLandingPage(Context context, AdBase adInfo) {
        try {
            Intent intent = new Intent(context, XMLandingActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            XMLandingActivity.setCurrentAd(adInfo);
        } catch (Exception e) {
        }
    }


    /**
     * Skip sends code 8 and, for templates, log event "35"; no callbacks are called.
     */
    public static void onAdSkip(AdBase info) {
        DspReporter.reportAd(8, info);
        if (info instanceof AdTemplate) {
            AdLogReporter.report(new ReportEvent("35"), (AdTemplate) info);
        }
    }

    /**
     * Code 11 is sent even in mode 1; the callbacks then get the progress as onInterrupted.
     */
    public static void onAdPlayError(AdBase info, final AdResult adResult) {
        DspReporter.reportAd(11, info);
        if (info.getCallbackMode() == 1) {
            return;
        }
        final AdCallback callback = info.getCallback();
        if (callback != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onInterrupted(adResult.getProgress());
                }
            });
        }
        final AdCallback callback2 = info.getExtraCallback();
        if (callback2 != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback2.onInterrupted(adResult.getProgress());
                }
            });
        }
    }

    /**
     * Resume reports code 18 and, outside mode 1, reuses onPlaying with the current progress, as
     * there is no separate resume callback.
     */
    public static void onAdResume(AdBase info, final AdResult adResult) {
        DspReporter.reportAd(18, info);
        if (info.getCallbackMode() == 1) {
            return;
        }
        final AdCallback callback = info.getCallback();
        if (callback != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback.onPlaying(adResult.getProgress());
                }
            });
        }
        final AdCallback callback2 = info.getExtraCallback();
        if (callback2 != null) {
            XMSdkManager.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    callback2.onPlaying(adResult.getProgress());
                }
            });
        }
    }
}
