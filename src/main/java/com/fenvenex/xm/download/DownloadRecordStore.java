package com.fenvenex.xm.download;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.dispatch.XMSdkManager;

import org.json.JSONObject;

/**
 * Keeps the DownloadRecord of each raw URL in shared preferences, so a download resumes after a
 * restart.
 */
class DownloadRecordStore {
    private static final String PREFIX = "xm_download_record_";

    static DownloadRecord find(String rawUrl) {
        String value = HostDelegate.getInstance().getSharedString(XMSdkManager.getInstance().getContext(), PREFIX + rawUrl, null);
        if (value == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(value);
            DownloadRecord record = new DownloadRecord();
            record.setUrl(json.optString("url"));
            record.setPath(json.optString("path"));
            record.setTotalBytes(json.optLong("total"));
            record.setCurrentBytes(json.optLong("current"));
            record.timestamp = json.optLong("time");
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    static void save(DownloadRecord record) {
        try {
            record.timestamp = System.currentTimeMillis();
            JSONObject json = new JSONObject();
            json.put("url", record.getUrl());
            json.put("path", record.getPath());
            json.put("total", record.getTotalBytes());
            json.put("current", record.getCurrentBytes());
            json.put("time", record.timestamp);
            HostDelegate.getInstance().putSharedString(XMSdkManager.getInstance().getContext(), PREFIX + record.getUrl(), json.toString());
        } catch (Exception e) {
        }
    }

    static void delete(String rawUrl) {
        HostDelegate.getInstance().clearShared(XMSdkManager.getInstance().getContext(), PREFIX + rawUrl);
    }
}
