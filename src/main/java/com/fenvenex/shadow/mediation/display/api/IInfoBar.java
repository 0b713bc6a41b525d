package com.fenvenex.shadow.mediation.display.api;

import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.IDownloadListener;

/**
 * Shows the download state and source of an app ad.
 */
public interface IInfoBar extends IDownloadListener {
    void updateDownloadStatus(DownloadStatus status);

    void setSource(String source);
}
