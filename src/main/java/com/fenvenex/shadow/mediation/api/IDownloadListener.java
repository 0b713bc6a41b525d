package com.fenvenex.shadow.mediation.api;

public interface IDownloadListener {
    void onDownloadActive(int progress);

    void onDownloadFailed(int progress);

    void onDownloadPaused(int progress);

    void onInstalled();

    void onIdle();

    void onDownloadFinished();
}
