/*
 * Buffers game log strings in a LogStore and posts them, encrypted and gzipped, to a log server.
 * Recording and forced uploads both run through XMAppLogHandlerUtil.post. sendLogs takes one batch
 * from the store with its id and wraps it with the app's common parameters. It removes that batch
 * only when the decrypted response has status "0". Any other answer, or a failed request, leaves
 * the records for a later upload.
 */
package com.lannonex.assassin.module.gamelog.upload;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renveza.common.AppContext;
import com.renveza.common.log.LogUtils;
import com.lannonex.assassin.module.gamelog.store.LogStore;
import com.vinda.LogCrypto;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.http.XMHttpRequestManager;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.util.XMJsonUtil;
import com.xm.xmlog.util.XMAppLogHandlerUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameLogUploader {

    // Upload when the number of cached records reaches this value
    private static final int UPLOAD_THRESHOLD = 1;

    /**
     * 缓存日志，达到阈值后上传
     *
     * @param log 日志字符串
     */
    public static void recordLog(final String log) {
        // Null or empty strings are dropped without touching the store.
        if (!TextUtils.isEmpty(log)) {
            XMAppLogHandlerUtil.post(new Runnable() {
                @Override
                public void run() {
                    LogStore logStore = LogStore.getInstance(AppContext.getContext());
                    logStore.append(log);

                    if (logStore.size() >= UPLOAD_THRESHOLD) {
                        sendLogs();
                    }
                }
            });
        }
    }

    /**
     * 立即上传缓存的日志
     */
    public static synchronized void uploadLogs() {
        XMAppLogHandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                sendLogs();
            }
        });
    }

    /**
     * 第一步：提交之前，组装好要传输的参数内容
     * 第二步：调用加密方法进行参数加密
     * 第三步：调用启动HTTP的方法
     * 第四步：根据服务器返回的 status 为 "0" 时，删除已上传的缓存数据
     */
    private static synchronized void sendLogs() {

        try {
            final LogStore logStore = LogStore.getInstance(AppContext.getContext());

            // buildPayload supplies the batch as a "content" array plus an "id"; the id is kept so
            // the success handler can pass it to removeUploaded.
            JSONObject payload = logStore.buildPayload();
            JSONArray content = payload.optJSONArray("content");
            final String uploadId = payload.optString("id");
            // Nothing is sent when the batch holds no records.
            if (content == null || content.length() == 0) {
                return;
            }

            JSONObject logBody = new JSONObject();
            // The common parameter map is stored as a JSON string inside the body, not as a nested
            // object.
            logBody.putOpt("param", new Gson().toJson(XMParam.getAppCommonParamMap()));
            logBody.putOpt("content", content);

            String log = logBody.toString();
            LogUtils.log("LG:http:game:uploadLog:加密前", log);
            // The encrypted result is a map, which is turned into the JSON string that is actually
            // posted.
            log = XMJsonUtil.mapToJsonNoHtmlEscaping(LogCrypto.encrypt(log));
            LogUtils.log("LG:http:game:uploadLog:加密后", log);

            String url = "https://gamelogs.example/gamefunction_logs/assassin/gamelog";

            XMHttpRequestManager.postWithGzip(url, log, new XMRequestCallback() {
                @Override
                public void onSuccess(String s) {
                    // status stays null when the response is empty or cannot be decrypted or
                    // parsed, so the batch is kept.
                    String status = null;
                    try {
                        if (!TextUtils.isEmpty(s)) {
                            LogUtils.log("LG:http:game:uploadLog:解密前", s);
                            String result = LogCrypto.decrypt(s);
                            LogUtils.log("LG:http:game:uploadLog:解密后", result);
                            JSONObject json = new JSONObject(result);
                            status = json.optString("status");
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    if ("0".equals(status)) {
                        logStore.removeUploaded(uploadId);
                    }
                }

                @Override
                public void onFailure(String s) {

                }
            });
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
}
