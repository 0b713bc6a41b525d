/*
 * Polls a server for ad slot configuration on a timer and stores the result in PollingConfigCache.
 * Each poll first refreshes the ext value through ExtParamManager. It then sends a request whose
 * headers carry location, source and ext values. A success schedules the next poll with the
 * server-supplied interval, and a failure schedules a short retry. MSG_POLL on the handler drives
 * each poll, while pause and resume stop and restart the timer; registerLifecycle ties those two
 * calls to activity visibility. The requesting flag, failCount and the timing fields are shared
 * between the network callbacks and the lifecycle calls.
 */
package com.fenvenex.shadow.mediation.config;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.fenvenex.shadow.base.ActivityEventListener;
import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.HttpClient;
import com.fenvenex.shadow.base.ParamProcessor;
import com.fenvenex.shadow.base.Result2;
import com.fenvenex.shadow.base.WeakHandler;
import shadow.lib.net.handler.ShadowHandler;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class AdPollingManager implements WeakHandler.MessageListener {
    private static final int MSG_POLL = 1;
    private static final String POLLING_INTERVAL_KEY = "adv_polling_interval";
    private static final int MAX_RETRY = 3;

    /**
     * Floor for the server-supplied poll interval: one minute.
     */
    private static final long MIN_INTERVAL_MS = 60 * 1000;
    private static final long SHORT_DELAY_MS = 1000;

    private WeakHandler handler = new WeakHandler(this);
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Period of 30 minutes, used until a successful poll replaces it.
     */
    private long pollIntervalMs = 30 * 60 * 1000;
    private boolean paused = false;
    /**
     * Wall-clock time of the next planned poll. A value of 0 means nothing has been scheduled yet,
     * and resume then polls at once.
     */
    private long nextPollTime;
    private int failCount;
    /**
     * Guards paused, nextPollTime and the handler's pending MSG_POLL, so scheduling and lifecycle
     * calls cannot interleave.
     */
    private Object lock = new Object();
    private HostApi baseApi = HostDelegate.getInstance();


    private AdPollingManager() {}

    public static AdPollingManager getInstance() {
        return AdPollingHolder.instance;
    }

    private static class AdPollingHolder {
        private static AdPollingManager instance = new AdPollingManager();
    }

    public void requestPolling() {
        // When the client controls the qid, polling is skipped if both srcqid and the app qid are
        // empty.
        if (HostDelegate.getInstance().getCustomParams().clientControlQid()) {
            String srcqid = HostDelegate.getInstance().getCustomParams().srcqid();
            String appQid = HostDelegate.getInstance().getCustomParams().cleanAppQid();
            if (TextUtils.isEmpty(srcqid) && TextUtils.isEmpty(appQid)) {
                return;
            }
        }
        // Only one poll runs at a time. The flag is set here and cleared on the missing-permission
        // return, on success and on failure, so a call made while a poll is in flight does
        // nothing.
        if (requesting.compareAndSet(false, true)) {
            final ExtParamManager extManager = ExtParamManager.getInstance();
            // The poll request is sent only after the ext fetch reports it has finished, whether
            // or not it succeeded, so the headers carry the newest ext value.
            extManager.fetchExt(new ExtParamManager.ExtFetchCallback() {
                @Override
                public void onFinished() {
                    String url = baseApi.getSimOperator();
                    if (!baseApi.hasPermission(url)) {
                        requesting.set(false);
                        return;
                    }
                    ShadowHandler task = new ShadowHandler(1, url,
                            new Result2.ResultListener2<String>() {
                        @Override
                        public void onSuccess(Result2<String> data) {
                            failCount = 0;
                            try {
                                String json = data.data;
                                ParamProcessor processor = baseApi.getUrlProcessor();
                                json = processor != null ? processor.processUrl(json) : json;
                                JSONObject jo = new JSONObject(json);
                                // The server gives the interval in seconds, defaulting to 1800.
                                // For example, 20 becomes 20000 ms, which the next line raises to
                                // 60000.
                                pollIntervalMs = jo.optInt(POLLING_INTERVAL_KEY, 1800) * 1000L;
                                pollIntervalMs = Math.max(pollIntervalMs, MIN_INTERVAL_MS);

                                // did and the tries limit from the top level are copied into the
                                // adv_position object, and that object is what gets cached and
                                // later read by SlotConfigParser. A missing tries limit is stored
                                // as -1.
                                JSONObject advs = jo.optJSONObject("advs");
                                String did = jo.optString("did");
                                JSONObject data1 = advs.optJSONObject("adv_position");
                                if (data1 != null && !TextUtils.isEmpty(did)) {
                                    data1.put("did", did);
                                }
                                int video_max = jo.optInt("adv_tries_limit", -1);
                                if (data1 != null) {
                                    data1.put("video_max", video_max);
                                }
                                PollingConfigCache.getInstance().fillFromJson(data1);
                            } catch (Exception e) {
                                // A parse error is swallowed and printed only in the host's
                                // low-power mode. The next poll is still scheduled, using whatever
                                // interval was set before the error.
                                if (baseApi.isLowPowerMode()) {
                                    e.printStackTrace();
                                }
                            }
                            // After a success the next regular poll is scheduled before the flag
                            // is released.
                            schedulePoll();
                            requesting.set(false);
                        }

                        @Override
                        public void onFailure(Result2<String> result2) {
                            // The first three consecutive failures retry after 30 s; the fourth
                            // schedules nothing, and a later resume or refresh may poll again.
                            failCount++;
                            requesting.set(false);
                            if (failCount > MAX_RETRY) {
                                return;
                            }
                            scheduleRetry();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() {
                            HttpClient apiClient = baseApi.getHttpClient();
                            Map<String, String> header = baseApi.getHeaders();
                            // Each value passes through the host's getProperty before going into
                            // the header map, and the host's ParamProcessor, if present, may
                            // rewrite the whole map.
                            header.put("province", baseApi.getProperty(apiClient.getProvince()));
                            header.put("city", baseApi.getProperty( apiClient.getCity()));
                            header.put("position", baseApi.getProperty(apiClient.getPosition()));
                            header.put("srcplat",  baseApi.getProperty(apiClient.getSrcPlat()));
                            header.put("srcqid", baseApi.getProperty(apiClient.getSrcQid()));
                            header.put("ext",  baseApi.getProperty(extManager.getExt()));
                            header.put("userflag",  baseApi.getProperty(baseApi.getCustomParams().userflag()));

                            ParamProcessor processor = baseApi.getUrlProcessor();
                            header = processor != null ? processor.processHeaders(header) : header;
                            return header;
                        }
                    };
                    baseApi.executeTask(task);
                }
            });

        }
    }

    private void schedulePoll() {
        synchronized (lock) {
            // nextPollTime is recorded even while paused, so resume can later honour the remaining
            // delay.
            nextPollTime = System.currentTimeMillis() + pollIntervalMs;
            if (paused) {
                return;
            }
            // Removing any pending MSG_POLL first keeps at most one poll queued.
            handler.removeMessages(MSG_POLL);
            handler.sendEmptyMessageDelayed(MSG_POLL, pollIntervalMs);
        }
    }

    private void scheduleRetry() {
        synchronized (lock) {
            // Retries use a fixed 30-second delay, recorded the same way as a regular poll.
            nextPollTime = System.currentTimeMillis() + 30000;
            if (paused) {
                return;
            }
            handler.removeMessages(MSG_POLL);
            handler.sendEmptyMessageDelayed(MSG_POLL, 30000);
        }
    }

    public void pause() {
        synchronized (lock) {
            // Drops any queued poll but keeps nextPollTime, so no poll fires until resume.
            handler.removeMessages(MSG_POLL);
            paused = true;
        }
    }

    public void resume() {
        synchronized (lock) {
            if (nextPollTime == 0) {
                handler.removeMessages(MSG_POLL);
                handler.sendEmptyMessage(MSG_POLL);
            } else {
                // slip is how late the planned poll is. Example: with a 30-minute interval and
                // nextPollTime 10 minutes ahead, slip is -10 minutes and the poll is queued in 10
                // minutes; once the time has passed, it polls at once. The min never waits longer
                // than one interval, for example after the system clock is set back.
                long slip = System.currentTimeMillis() - nextPollTime;
                if (slip > 0) {
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessage(MSG_POLL);
                } else {
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessageDelayed(MSG_POLL, Math.min(pollIntervalMs, -slip));
                }
            }
            // resume always re-queues a poll, so calling it without a prior pause still restarts
            // the timer.
            paused = false;
        }
    }

    /**
     * Takes effect only after registerLifecycle has been called.
     */
    private ActivityEventListener lifecycleListener = new ActivityEventListener() {
        @Override
        public void onActivityShown(Activity activity) {
            resume();
        }

        @Override
        public void onActivityHidden(Activity activity) {
            pause();
        }
    };

    public void registerLifecycle() {
        baseApi.registerActivityListener(lifecycleListener);
    }


    @Override
    public void onMessage(Message msg) {
        // Every MSG_POLL goes through requestPolling, so a tick that lands while a poll is in
        // flight is dropped by the requesting flag.
        if (MSG_POLL == msg.what) {
            requestPolling();
        }
    }
}
