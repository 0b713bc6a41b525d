package com.elvatix.adunion.core.stats;

import com.elvatix.adunion.core.AdCore;
import com.elvatix.adunion.core.model.AdPosition;
import com.elvatix.library.util.LogUtil;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reports ad events of a platform slot to the AdUnion statistics server; record* and report* are
 * the same calls.
 */
public class AdStatistics {

    private static final ExecutorService sender = Executors.newSingleThreadExecutor();

    public static void reportRequest(AdPosition position, String type) {
        send("request", position, type);
    }

    public static void reportLoaded(AdPosition position, String type) {
        send("loaded", position, type);
    }

    public static void reportShow(AdPosition position, String type) {
        send("show", position, type);
    }

    public static void reportClick(AdPosition position, String type) {
        send("click", position, type);
    }

    public static void recordRequest(AdPosition position, String type) {
        reportRequest(position, type);
    }

    public static void recordShow(AdPosition position, String type) {
        reportShow(position, type);
    }

    public static void recordClick(AdPosition position, String type) {
        reportClick(position, type);
    }

    public static void recordExposure(AdPosition position, String type) {
        send("exposure", position, type);
    }

    private static void send(final String event, final AdPosition position, final String type) {
        if (position == null || AdCore.getInstance() == null) {
            return;
        }
        final String appId = AdCore.getInstance().getAppId();
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AdCore.get(AdCore.server() + "/adunion/stat?event=" + event + "&type=" + type
                            + "&appId=" + URLEncoder.encode(appId, "UTF-8")
                            + "&platform=" + URLEncoder.encode(position.platformName, "UTF-8")
                            + "&positionId=" + URLEncoder.encode(position.positionId, "UTF-8"));
                } catch (Exception e) {
                    LogUtil.log("AdStatistics", event + " not reported: " + e);
                }
            }
        });
    }
}
