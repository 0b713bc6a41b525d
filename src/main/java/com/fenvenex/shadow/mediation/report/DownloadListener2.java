/*
 * Turns the download callbacks of one MaterialAd into download reports. The first call to
 * onDownloadActive, onDownloadFinished and onInstalled each sends a report, and three one-shot
 * flags make every later call of the same method do nothing. Before sending, each path reads the
 * ad's AdLoadParams and asks the statistics manager whether reporting is blocked for that slot,
 * SDK, source type and platform. reportEvent builds a DownloadReport from the ad and its load
 * info, wraps it in a ReportTask and passes it to HostDelegate.executeTask.
 */
package com.fenvenex.shadow.mediation.report;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.core.MediationCore;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.NativeAdMaterial;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.MaterialAd;

import org.json.JSONObject;

public class DownloadListener2 implements IDownloadListener {
    /**
     * The ad whose download is tracked. If it is null, every reporting callback returns without
     * sending.
     */
    private MaterialAd task;
    /**
     * These event codes are passed to DownloadReport as followPath.
     */
    private static final int TYPE_ACTIVE = 1001;
    private static final int TYPE_DOWNLOAD_FINISHED = 1002;
    private static final int TYPE_FINISH_CALLBACK = 1003;
    private static final int TYPE_INSTALLED = 1004;
    private static final int TYPE_IDLE = 1005;

    private boolean activeReported = false;
    private boolean finishReported = false;
    private boolean installReported = false;

    public DownloadListener2(MaterialAd task) {
        this.task = task;
    }

    @Override
    public void onDownloadActive(int percent) {
        if (!activeReported) {
            // The flag is set before the null and block checks. So a first call that finds no ad,
            // no load info or a blocked report still uses up its only chance, and later calls send
            // nothing.
            activeReported = true;
            NativeAdMaterial task = this.task;
            if (task == null) {
                return;
            }
            AdLoadParams loadInfo = task.getSourceInfo();
            if (loadInfo == null) {
                return;
            }
            if (MediationCore.getInstance().getStatisticsManager().isReportBlocked(
                    loadInfo.slotId, loadInfo.sdkId, loadInfo.sourceType, loadInfo.platform)) {
                return;
            }
            reportEvent(TYPE_ACTIVE, this.task, loadInfo);
        }
    }

    /**
     * Failed, paused and idle callbacks send no report.
     */
    @Override
    public void onDownloadFailed(int percent) {
    }

    @Override
    public void onDownloadPaused(int percent) {
    }

    @Override
    public void onInstalled() {
        if (!installReported) {
            installReported = true;
            NativeAdMaterial task = this.task;
            if (task == null) {
                return;
            }
            AdLoadParams loadInfo = task.getSourceInfo();
            if (loadInfo == null) {
                return;
            }
            if (MediationCore.getInstance().getStatisticsManager().isReportBlocked(
                    loadInfo.slotId, loadInfo.sdkId, loadInfo.sourceType, loadInfo.platform)) {
                return;
            }
            reportEvent(TYPE_INSTALLED, this.task, loadInfo);
        }
    }

    @Override
    public void onIdle() {

    }

    @Override
    public void onDownloadFinished() {
        if (!finishReported) {
            finishReported = true;
            NativeAdMaterial task = this.task;
            if (task == null) {
                return;
            }
            AdLoadParams loadInfo = task.getSourceInfo();
            if (loadInfo == null) {
                return;
            }
            if (MediationCore.getInstance().getStatisticsManager().isReportBlocked(
                    loadInfo.slotId, loadInfo.sdkId, loadInfo.sourceType, loadInfo.platform)) {
                return;
            }
            // A finished download sends two reports, TYPE_FINISH_CALLBACK first and then
            // TYPE_DOWNLOAD_FINISHED, with the same ad and load info.
            reportEvent(TYPE_FINISH_CALLBACK, this.task, loadInfo);
            reportEvent(TYPE_DOWNLOAD_FINISHED, this.task, loadInfo);
        }

    }

    private void reportEvent(int type, MaterialAd task, AdLoadParams loadInfo) {
        try {
            JSONObject object = new JSONObject();
            object.put("packageName", task.getPackageName());
            // The report token comes from HostDelegate.getCountry, and ReportTask later checks it
            // with hasPermission.
            String token = HostDelegate.getInstance().getCountry();
            // Arguments map by position: 1 is sdkType, type becomes followpath, and the JSON
            // holding packageName becomes additional. The literal "null" fills the appId slot,
            // which DownloadReport stores as info.
            DownloadReport downloadReport = new DownloadReport(
                    token,
                    1,
                    type,
                    object.toString(),
                    loadInfo.batch,
                    loadInfo.appId,
                    loadInfo.triggerId,
                    loadInfo.tagId,
                    task.getAdId(),
                    loadInfo.platform,
                    "null",
                    loadInfo.ecpmLevel,
                    loadInfo.biddingPrice
            );
            ReportTask reportTask = new ReportTask(downloadReport);
            HostDelegate.getInstance().executeTask(reportTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
