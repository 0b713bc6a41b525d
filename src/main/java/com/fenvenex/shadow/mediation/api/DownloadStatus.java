package com.fenvenex.shadow.mediation.api;

/**
 * Download state of an app ad: -1 none, 1 idle, 2 active, 3 finished, 4 installed, 5 failed, 6 paused;
 * progress in percent.
 */
public class DownloadStatus {
    private final int status;
    private final int progress;

    public DownloadStatus() {
        this(-1, 0);
    }

    public DownloadStatus(int status, int progress) {
        this.status = status;
        this.progress = progress;
    }

    public DownloadStatus(DownloadStatus other) {
        this(other.status, other.progress);
    }

    public int getStatus() {
        return status;
    }

    public int getProgress() {
        return progress;
    }
}
