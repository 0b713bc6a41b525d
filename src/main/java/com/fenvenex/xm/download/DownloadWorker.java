/*
 * Downloads one ad's APK to its download path, resuming from a partial file when a saved
 * DownloadRecord allows, and reports each step to a DownloadStateListener. start is the only entry
 * point: it trims old files, validates URLs, resolves a click-tracking URL into a direct link when
 * needed, then streams into a temporary file that is renamed on completion. pause and cancel only
 * set flags, which are checked between steps and after every buffer. A tripped flag becomes a
 * DownloadException whose message start uses to pick the pause, cancel or error outcome.
 */
package com.fenvenex.xm.download;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.AdModel;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载工作者
 * 依赖当前上下文数据进行断点续下等动作
 */
public class DownloadWorker implements DownloadControl {

    /**
     * Partial data goes to the download path plus this suffix and is renamed to the real path once
     * all expected bytes are written.
     */
    private static final String TEMP_SUFFIX = ".download";

    /**
     * 上下文
     */
    private Context context;

    /**
     * 下载状态监听器
     */
    private DownloadStateListener listener;

    /**
     * 相关信息
     */
    private AdResult info;

    /**
     * 暂停标记
     */
    public boolean paused;

    /**
     * 取消标记
     */
    private boolean cancelled;

    /**
     * 正在运行标记
     */
    public AtomicBoolean running = new AtomicBoolean(false);

    public DownloadWorker(Context context, AdResult info, DownloadStateListener listener) {
        this.context = context;
        this.info = info;
        this.listener = listener;
    }

    /**
     * 校验暂停位
     *
     * @throws DownloadException 如果暂停, 抛异常提醒上层
     */
    private void checkPaused() throws DownloadException {
        // Pause is raised as an exception so it unwinds out of the nested read loop; start
        // recognises it by this exact message.
        if (paused) {
            throw new DownloadException("download pause");
        }
    }

    /**
     * 校验取消
     */
    private void checkCancelled() throws DownloadException {
        if (cancelled) {
            throw new DownloadException("download cancel");
        }
    }

    /**
     * 校验地址
     */
    private void checkUrls() throws DownloadException {
        if (HostDelegate.getInstance().isValidUrl(info.getRawUrl())) {
            throw new DownloadException("rawUrl can't be null");
        }

        if (HostDelegate.getInstance().isValidUrl(info.getDownloadPath())) {
            throw new DownloadException("downloadPath can't be null");
        }
    }

    /**
     * 处理点击地址
     */
    private void handleClickUrl() throws IOException, JSONException {

        // A raw URL containing the __CLICK_ID__ macro is treated as a click-tracking URL that must
        // be called to get the real download link; any other URL is used directly.
        if (info.getRawUrl().contains("__CLICK_ID__")) {
            //处理点击地址, 提取参数
            fetchClickRedirect();
        } else {
            //直接设置
            info.setDirectUrl(info.getRawUrl());
        }
    }

    /**
     * 处理点击下载地址
     * 调用URL,获取json结果
     */
    private void fetchClickRedirect() throws IOException, JSONException {

        URL url;
        HttpURLConnection connection = null;
        InputStream is = null;
        BufferedReader reader = null;

        try {
            // Size, coordinate and timestamp macros are filled in before the request; __CLICK_ID__
            // itself is not replaced here.
            String requestUrl = fillPlaceholders(info.getRawUrl(), info.getAdModel());
            //发起请求
            url = new URL(requestUrl);

            Map<String, String> header = new HashMap<String, String>();
            header.put("Accept-Encoding", "none");
            connection = new HttpConnector().openConnection(url, header);
            // A null connection, from a non-2xx response that is not a followed redirect, returns
            // without setting the direct URL, so downloadApk then fails with "directUrl==null".
            if (connection == null) {
                return;
            }
            is = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(is));
            StringBuffer stringBuffer = new StringBuffer();
            String aResult;
            //读取结果
            while ((aResult = reader.readLine()) != null) {
                stringBuffer.append(aResult);
            }
            JSONObject joResult = new JSONObject(stringBuffer.toString());
            //解析结果
            if (joResult.has("ret") && joResult.optInt("ret", -1) == 0 && joResult.has("data")) {
                JSONObject jo = joResult.getJSONObject("data");
                String dstlink = jo.optString("dstlink");
                String clickId = jo.optString("clickid");
                info.setClickId(clickId);
                info.setDirectUrl(dstlink);
            }
        } finally {
            HostDelegate.getInstance().closeQuietly(is);
            HostDelegate.getInstance().closeQuietly(reader);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 下载Apk
     */
    private void downloadApk() throws Exception {

        if (TextUtils.isEmpty(info.getDirectUrl())) {
            throw new DownloadException("directUrl==null");
        }

        String downloadUrl = fillPlaceholders(info.getDirectUrl(), info.getAdModel());
        URL url;
        HttpURLConnection connection = null;
        int trytimes = 0;
        // Resume state is keyed by the raw URL, not the resolved direct URL, so every resolved
        // link for the same ad shares one record.
        DownloadRecord record = DownloadRecordStore.find(info.getRawUrl());
        long saveT = 0;
        InputStream is = null;
        BufferedOutputStream destOut = null;
        FileOutputStream fos = null;
        if (record != null) {
            long totalBytes = record.getTotalBytes();
            long currentBytes = record.getCurrentBytes();
            // A record whose byte count has reached a non-zero total marks a finished download. If
            // the host still returns a package name for the file, completion is reported without
            // any network request; otherwise the record is dropped and the download starts over.
            if (totalBytes != 0 && currentBytes == totalBytes) {
                String packageName = HostDelegate.getInstance().getSharedValue(context, info.getDownloadPath());
                //任务下载过，下载文件可能不存在，需要重新下载apk文件
                if (packageName != null) {
                    info.setStatus(2);
                    info.setPackageName(packageName);
                    // 进行下载通知
                    listener.onComplete(info);
                    return;
                } else {
                    deleteTempFile();
                    record = null;
                }
            } else {
                //命中断点下载
                File file = new File(info.getDownloadPath() + TEMP_SUFFIX);
                if (file.exists()) {
                    record.setCurrentBytes(file.length());
                    DownloadRecordStore.save(record);
                } else {
                    deleteTempFile();
                    record = null;
                }
            }
        }

        // There are at most two attempts, and an attempt is counted only when the server's length
        // does not match the record. If both attempts mismatch, the loop ends without any listener
        // call, and start then reports only onStop.
        while (trytimes < 2) {
            checkPaused();
            checkCancelled();
            //发起请求
            url = new URL(downloadUrl);
            Map<String, String> header = new HashMap<String, String>();
            header.put("Accept-Encoding", "none");
            if (record != null) {
                // Asks the server only for the bytes after those already on disk.
                header.put("RANGE", "bytes=" + record.getCurrentBytes() + "-");
            }

            try {
                connection = new HttpConnector().openConnection(url, header);
                // onStart fires on every attempt, so a retried download reports start twice.
                listener.onStart(info.snapshot());
                long length = connection.getContentLength();
                // Throws unless HostDelegate.isExpired accepts the content length, which the
                // message treats as a free-space check.
                if (!HostDelegate.getInstance().isExpired(length)) {
                    throw new DownloadException("do not have enough space to download!");
                }
                // Proceeds when there is no record, or when the bytes on disk plus the remaining
                // length equal the saved total; e.g. 2800 on disk plus 7200 remaining matches a
                // total of 10000. Any mismatch means the server did not resume as expected.
                if (record == null || record.getCurrentBytes() + length == record.getTotalBytes()) {
                    File tempFile = new File(getTempPath());
                    is = connection.getInputStream();
                    // Opened in append mode so resumed bytes follow the existing partial data.
                    fos = new FileOutputStream(tempFile, true);
                    destOut = new BufferedOutputStream(fos);

                    if (record == null) {
                        record = new DownloadRecord();
                        // For a fresh download, the total is the content length of this first
                        // response.
                        record.setTotalBytes(length);
                        record.setCurrentBytes(0);
                        record.setUrl(info.getRawUrl());
                        record.setPath(info.getDownloadPath());
                    }
                    info.setTotalBytes(record.getTotalBytes());
                    DownloadRecordStore.save(record);

                    byte[] buffer = new byte[4096];
                    int readCount;

                    while ((readCount = is.read(buffer)) != -1) {
                        checkPaused();
                        checkCancelled();
                        destOut.write(buffer, 0, readCount);
                        long currentBytes = record.getCurrentBytes() + readCount;
                        // Guards against a server sending more than it announced; the partial
                        // state and record are discarded before failing.
                        if (currentBytes > record.getTotalBytes()) {
                            deleteTempFile();
                            throw new DownloadException("currentBytes > totalBytes");
                        }
                        record.setCurrentBytes(currentBytes);
                        this.info.setProgress(currentBytes);
                        info.setStatus(4);
                        // Progress is reported at most every 500 ms of elapsed time, using a
                        // snapshot so later changes to info do not reach the listener.
                        if (SystemClock.elapsedRealtime() - saveT > 500) {
                            AdResult infoCopy = info.snapshot();
                            listener.onProgress(infoCopy);
                            saveT = SystemClock.elapsedRealtime();
                        }
                    }

                    destOut.flush();
                    //完成, 修改状态
                    if (record.getCurrentBytes() == record.getTotalBytes()
                            && new File(getTempPath()).renameTo(new File(info.getDownloadPath()))) {

                        // Completion needs all bytes written, a successful rename to the final
                        // path, and a package name from the host for that file. Any of these
                        // failing falls through to the "corrupt apk" error.
                        String packageName = HostDelegate.getInstance().getSharedValue(context, info.getDownloadPath());
                        if (packageName != null) {
                            this.info.setPackageName(packageName);
                            info.setStatus(2);
                            AdResult infoCopy = info.snapshot();
                            listener.onComplete(infoCopy);
                            return;
                        }
                    }
                    throw new DownloadException("corrupt apk");
                } else {
                    // The server length did not match the record, so the partial file and record
                    // are discarded and the next attempt downloads without a Range header.
                    trytimes++;
                    deleteTempFile();
                    record = null;
                    if (connection != null) {
                        connection.disconnect();
                    }
                    HostDelegate.getInstance().closeQuietly(is);
                    HostDelegate.getInstance().closeQuietly(destOut);
                    HostDelegate.getInstance().closeQuietly(fos);
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                HostDelegate.getInstance().closeQuietly(is);
                HostDelegate.getInstance().closeQuietly(destOut);
                HostDelegate.getInstance().closeQuietly(fos);
            }
        }
    }

    /**
     * 删除临时文件
     */
    private void deleteTempFile() {
        // Passes both the temp and final paths to HostDelegate.recordEvent and removes the stored
        // record for the raw URL.
        HostDelegate.getInstance().recordEvent(getTempPath());
        HostDelegate.getInstance().recordEvent(info.getDownloadPath());

        DownloadRecordStore.delete(info.getRawUrl());
    }

    /**
     * 获取临时存储地址
     */
    private String getTempPath() {
        return info.getDownloadPath() + TEMP_SUFFIX;
    }

    /**
     * 下载目录中文件超过8个时清理多余文件, 正在进行的任务文件保留
     */
    private void trimOldFiles() {
        // Uses the directory of the download path, and returns early unless this task's final file
        // already exists.
        String localPath = info.getDownloadPath();
        int indexOf = localPath.lastIndexOf(File.separator);
        String dir = localPath.substring(0, indexOf);
        String filePath = localPath;
        File currentFile = new File(filePath);
        if (!currentFile.exists()) {
            return;
        }
        File fileDir = new File(dir);
        File[] files = fileDir.listFiles();
        // Trimming runs only when the directory holds more than eight entries.
        if (files != null && files.length != 0 && files.length > 8) {
            List<File> fileList = new ArrayList<>(Arrays.asList(files));
            final Collator collator = Collator.getInstance(Locale.getDefault());
            Collections.sort(fileList, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return compareFiles(o1, o2);
                }

                public int compareFiles(File o1, File o2) {
                    if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else {
                        // Ties on modification time fall back to the default locale's name
                        // collation, and identical names compare as -1.
                        if (o1.getName().equals(o2.getName())) {
                            return -1;
                        } else {
                            return collator.compare(o1.getName(), o2.getName());
                        }
                    }
                }
            });
            // newest first, so the oldest files are dropped
            int index = fileList.size() - 1;
            // Walks from the oldest end, removing entries until eight remain, and passes each
            // removed path to HostDelegate.recordEvent. Files listed in
            // AdDispatchManager.pendingTasks are kept, so more than eight can remain when pending
            // files are among the oldest.
            while (fileList.size() > 8 && index >= 0) {
                File p = fileList.get(index);
                String path = p.getAbsolutePath();
                if (!isTaskPending(path)) {
                    fileList.remove(index);
                    HostDelegate.getInstance().recordEvent(path);
                }
                index--;
            }
        }
    }


    @Override
    public void start() {
        // Clearing paused lets start resume a paused worker, and status 5, the value set on pause,
        // becomes 3. The cancelled flag is never cleared, so once cancelled, every later start
        // fails at the first check.
        paused = false;
        if (info.getStatus() == 5) {
            info.setStatus(3);
        }
        // A second call while a download is running returns at once without any listener call.
        if (running.compareAndSet(false, true)) {
            try {
                trimOldFiles();
                checkPaused();
                checkCancelled();
                checkUrls();
                handleClickUrl();
                checkPaused();
                checkCancelled();
                downloadApk();
            } catch (Exception e) {
                // The outcome is chosen by exception message. Cancel discards state, sets status 1
                // and reports onCancel. Pause keeps the partial file, sets status 5 and reports
                // onPause. Anything else, e.g. "corrupt apk", discards state, sets status 1 and
                // reports onError with that message.
                if ("download cancel".equals(e.getMessage())) {
                    deleteTempFile();
                    info.setStatus(1);
                    listener.onCancel(info.snapshot());
                } else if ("download pause".equals(e.getMessage())) {
                    info.setStatus(5);
                    listener.onPause(info.snapshot());
                    return;
                } else {
                    deleteTempFile();
                    info.setStatus(1);
                    AdResult infoCopy = info.snapshot();
                    DownloadException downloadException = new DownloadException(e.getMessage());
                    listener.onError(infoCopy, downloadException);
                }
            } finally {
                running.set(false);
                // A paused download ends without onStop; cancel, error, success and exhausted
                // attempts all reach onStop with the live info object rather than a snapshot.
                if (info.getStatus() == 5) {
                    return;
                }
                listener.onStop(info);
            }
        }
    }

    @Override
    public void pause() {
        // Only sets the flag; the running download notices it at its next check, after the current
        // buffer has been written.
        paused = true;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void setMode(int mode) {
        // Stores the Wi-Fi-only choice on the result; the worker itself never checks it while
        // downloading.
        info.setWifiOnly(mode == DownloadModes.MODE_WIFI);
    }

    private String fillPlaceholders(String rawUrl, AdModel info) {

        if (TextUtils.isEmpty(rawUrl)) {
            return rawUrl;
        }

        if (info == null) {
            info = new AdModel();
        }

        // A null model is replaced by a new AdModel, so the macros get its default values.
        // __UTC_TS__ becomes the current Unix time in seconds.
        return rawUrl
                .replace("__REQ_WIDTH__", String.valueOf(info.getWidth()))
                .replace("__REQ_HEIGHT__", String.valueOf(info.getHeight()))
                .replace("__WIDTH__", String.valueOf(info.getWidth()))
                .replace("__HEIGHT__", String.valueOf(info.getHeight()))
                .replace("__DOWN_X__", String.valueOf(info.getDownX()))
                .replace("__DOWN_Y__", String.valueOf(info.getDownY()))
                .replace("__UP_X__", String.valueOf(info.getUpX()))
                .replace("__UP_Y__", String.valueOf(info.getUpY()))
                .replace("__UTC_TS__", String.valueOf(System.currentTimeMillis() / 1000));
    }

    private boolean isTaskPending(String path) {
        // Pending-task entries are compared with the absolute paths from the directory listing.
        return AdDispatchManager.getInstance().pendingTasks.contains(path);
    }

}
