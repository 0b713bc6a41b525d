/*
 * Tracks how many bytes of one URL's download are on disk, out of the total, and where the file
 * goes, so DownloadWorker can resume with a Range request. Records order by timestamp, newest
 * first.
 */
package com.fenvenex.xm.download;

public class DownloadRecord implements Comparable<DownloadRecord> {

    public long timestamp;
    private long totalBytes;
    private long currentBytes;

    private String url;
    private String path;

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public String getUrl() {
        return url;
    }

    public void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    @Override
    public int compareTo(DownloadRecord o) {
        return compareByTime(o);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns -1 when this record is newer, so sorting puts the latest timestamp first; e.g. 200
     * against 100 gives -1, and equal timestamps give 0.
     */
    public int compareByTime(DownloadRecord oder) {
        if (this.timestamp == oder.timestamp) {
            return 0;
        } else {
            return this.timestamp > oder.timestamp ? -1 : 1;
        }
    }
}
