/*
 * Loads ads for one scene by walking an ordered list of plans and hands the first usable ad to a
 * MediationAdListener. start schedules rollAds, which arms a scene timeout. For each plan, it
 * either hands over a cached ad whose bidding price meets the plan's weight, or asks a
 * MaterialLoader for new material through a RollLoadCallback. A plan marked first opens a new
 * layer, and the loop waits for the earlier requests to finish first. The shared TimingState.done
 * flag is set by whichever of delivery, total failure or timeout gets there first, and the others
 * check it before notifying. Listener calls are posted to the front of the main handler's queue.
 */
package com.fenvenex.shadow.mediation.source;

import android.os.Handler;

import com.fenvenex.shadow.app.ActivityMonitor;
import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.TaskPriority;
import com.fenvenex.shadow.mediation.api.AdContainer;
import com.fenvenex.shadow.mediation.api.AdObject;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.api.MediationAdListener;
import com.fenvenex.shadow.mediation.config.AdPlan;
import com.fenvenex.shadow.mediation.core.MediationCore;
import com.fenvenex.shadow.mediation.report.AdEventReporter;
import com.fenvenex.shadow.mediation.report.DownloadListener2;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description 请求广告主业务逻辑
 */
public class Roller<T extends AdObject> {

  private MediationAdListener listener;
  private final AdContainer<T> loader;
  private List<AdPlan> configs;
  private String sceneId;
  private final boolean autoShow;
  private final TimingState state;
  private final SceneInfo sceneInfo;
  /**
   * Passed to each RollLoadCallback as its autoShow argument; when true, a successful load only
   * fills the container, and that callback never calls onLoad.
   */
  private final boolean parallel;

  public Roller(boolean parallelMode, SceneInfo sceneInfo, boolean autoShow, TimingState state,
      AdContainer<T> loader, List<AdPlan> configs,
      MediationAdListener listener, String sceneId) {
    this.parallel = parallelMode;
    this.sceneInfo = sceneInfo;
    this.autoShow = autoShow;
    this.state = state;
    this.loader = loader;
    this.configs = configs;
    this.listener = listener;
    this.sceneId = sceneId;
  }

  private void rollAds() {
    // With no plans, whatever ad the container holds is offered instead, or an empty_config error
    // with code 3 is reported.
    if (configs == null || configs.isEmpty()) {
      if (listener != null) {
        deliverCached(listener);
      }
      return;
    }
    final LoadGuard guard = new LoadGuard();
    long timeout = sceneInfo.getOverTime();
    // The scene timeout fires 30 s after the walk starts when advSlotType is 2 and 15 s otherwise,
    // apart from the per-layer wait that uses getOverTime. It is never cancelled, so onTimeout
    // relies on the done flag to do nothing after another outcome.
    long inAdvance = sceneInfo.getAdvSlotType() == 2 ? 30000L : 15000L;
    Handler handler = HostDelegate.getInstance().getMainHandler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        onTimeout();
      }
    }, inAdvance);
    // Shared by every callback of this walk so that a total failure can report each plan's
    // platform and error together.
    final StringBuilder sb = new StringBuilder();
    // size counts every plan across all layers; callbacks compare their shared failure count with
    // it, so with 4 plans the fourth failure triggers the final fallback.
    final int size = configs.size();
    // index becomes the layer number written to params.priority: it grows by one at each plan
    // marked first, so plans before the first such mark get 0.
    int index = 0;
    for (AdPlan config : configs) {
      if (config.first) {
        // 新一层配置开始前，等待上一层请求结束或超时
        try {
          // Waits at most getOverTime milliseconds; a callback releases the permit when the
          // outstanding-request count reaches zero, and a timeout or interrupt simply lets the
          // loop go on.
          guard.semaphore.tryAcquire(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ignore) {
        }
        index++;
      }
      // The count is raised before the early-exit checks, so a plan that stops the walk here is
      // still counted.
      guard.loadCount.incrementAndGet();
      // loading is set by a callback that has already delivered or given the final failure, which
      // ends the walk.
      if (guard.loading.get()) {
        return;
      }
      if (loader.isEmpty() && state.done.get()) {
        return;
      }
      // A cached ad wins over a new request only if its bidding price is at least this plan's
      // weight. With weight 50, a cached price of 60 is handed over and the later plans are never
      // requested. A price of 40 is given back to the container and this plan is requested.
      if (!state.done.get() && listener != null) {
        final MaterialAd ad = (MaterialAd) loader.peekAd();
        MaterialAd adChosen = null;
        if (ad != null) {
          int adPrice = ad.getSourceInfo() != null ? ad.getSourceInfo().biddingPrice : 0;
          if (adPrice >= config.weight) {
            adChosen = ad;
          } else {
            loader.addAd((T) ad);
          }
        }
        if (adChosen != null) {
          adChosen.setChosen(true);
          state.done.set(true);
          if (adChosen.getSourceInfo() != null) {
            adChosen.getSourceInfo().gameType = sceneInfo.getExtraParameter("gametype");
            adChosen.getSourceInfo().except = sceneInfo.getExtraParameter("except");
          }
          // If onLoad returns true the ad is flagged setDelivered(false); if false it is added
          // back to the container.
          handler.postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
              if (listener.onLoad(ad)) {
                ad.setDelivered(false);
              } else {
                loader.addAd((T) ad);
              }
            }
          });
          return;
        }
      }
      // Each request gets its own params object; its callback later fills the timing and result
      // fields and reports it.
      final AdLoadParams params = new AdLoadParams();
      params.batch = HostDelegate.getInstance().getPackageName();
      params.platform = config.posId;
      params.appId = config.appId;
      params.tagId = config.tagId;
      params.adCount = config.count;
      params.sceneType = sceneInfo.getPgtype();
      params.startTime = System.currentTimeMillis();
      params.priority = index;
      params.pageType = sceneInfo.getPgtype();
      params.sdkId = config.adsType;
      params.adType = config.slotType;
      params.subType = config.subType;
      params.slotWidth = sceneInfo.getSlotWidth();
      params.slotHeight = sceneInfo.getSlotHeight();
      params.gameType = sceneInfo.getExtraParameter("gametype");
      params.debugFlag = ActivityMonitor.isForeground() ? "1" : "0";
      params.orientation = sceneInfo.getOrientation();
      params.vivoStyle = "1".equals(sceneInfo.getExtraParameter("vivostyle"));
      params.did = config.did;
      params.pid = config.pid;
      params.level = config.level;
      params.group = config.group;
      params.triggerId = sceneId;
      params.biddingPrice = config.weight;
      params.except = sceneInfo.getExtraParameter("except");
      params.platformVer = config.posKey;
      params.mediaAppId = config.mediaAppId;
      AdEventReporter.reportAdLaunch(params);
      // The source is looked up by the plan's getPriority value, not by its position in the list.
      MaterialLoader source = MediationCore.getInstance().getNativeSource(config.getPriority());
      LoadCallback<T> callback = new RollLoadCallback<T>(parallel, params, state,
          guard, size, sb, listener, loader);
      source.loadMaterial(HostDelegate.getInstance().getContext(), params, callback);
    }
  }

  /**
   * Reports the timeout only if nothing has set done yet; once it wins, later dispatch and
   * final-failure paths find done set and stay silent.
   */
  private void onTimeout() {
    if (state.done.compareAndSet(false, true)) {
      notifyTimeout(listener);
    }
  }

  public void start() {
    HostDelegate.getInstance().executeTask(new PriorityTask() {
      @Override
      public TaskPriority getPriority() {
        return TaskPriority.IMMEDIATE;
      }

      @Override
      public void run() {
        rollAds();
      }

      @Override
      public String getTaskName() {
        return "Mediation-Roll";
      }
    });
  }

  /**
   * Offers the container's ad without any price check and without touching the done flag; with no
   * ad it reports code 3 empty_config.
   */
  private void deliverCached(MediationAdListener listener) {
    if (listener == null) {
      return;
    }
    final MaterialAd ad = (MaterialAd) loader.peekAd();
    if (ad != null) {
      ad.setChosen(true);
      if (ad.getSourceInfo() != null) {
        ad.getSourceInfo().gameType = sceneInfo.getExtraParameter("gametype");
        ad.getSourceInfo().except = sceneInfo.getExtraParameter("except");
      }
    }
    Handler handler = HostDelegate.getInstance().getMainHandler();
    handler.postAtFrontOfQueue(new Runnable() {
      @Override
      public void run() {
        if (ad != null) {
          if (listener.onLoad(ad)) {
            ad.setDelivered(false);
          } else {
            loader.addAd((T) ad);
          }
        } else {
          LoadMaterialError error = new LoadMaterialError(3,
              "empty_config");
          listener.onError(error);
        }
      }
    });
  }

  /**
   * Posts a timeout error with code 4 to the front of the main queue.
   */
  private void notifyTimeout(MediationAdListener listener) {
    if (listener == null) {
      return;
    }
    Handler handler = HostDelegate.getInstance().getMainHandler();
    handler.postAtFrontOfQueue(new Runnable() {
      @Override
      public void run() {
        LoadMaterialError error = new LoadMaterialError(4, "timeout");
        listener.onError(error);
      }
    });
  }

  /**
   * One instance per request; every instance of a walk shares the LoadGuard, TimingState and
   * message buffer. Each one decrements loadCount once: right away on failure, or inside the
   * posted dispatch task on success.
   */
  private static class RollLoadCallback<T extends AdObject> implements LoadCallback<T> {

    private final AdLoadParams request;
    private final TimingState state;
    private final LoadGuard round;
    private boolean autoShow;
    private final int total;
    private final StringBuilder messages;
    private final MediationAdListener<T> listener;
    private final AdContainer<T> loader;
    private HostApi logger = HostDelegate.getInstance();

    public RollLoadCallback(boolean autoShow, AdLoadParams request, TimingState state,
        LoadGuard round, int total, StringBuilder messages,
        MediationAdListener<T> listener, AdContainer<T> loader) {
      this.autoShow = autoShow;
      this.request = request;
      this.state = state;
      this.round = round;
      this.total = total;
      this.messages = messages;
      this.listener = listener;
      this.loader = loader;
    }

    @Override
    public void onFailure(LoadMaterialError error) {
      // 当逻辑执行到此处，底层无论如何都是广告加载失败的情况。
      if (round.loadCount.decrementAndGet() == 0) {
        round.semaphore.release();
      }
      // Failure report: resultCode 0, the error code in positionPrice, the message in sceneId, and
      // uuid "1" if the scene was already done.
      request.finishTime = System.currentTimeMillis();
      request.resultCode = 0;
      request.positionPrice = error.getCode();
      request.sceneId = error.getMessage();
      request.uuid = state.done.get() ? "1" : "0";
      AdEventReporter.reportAdBatch(request, null);
      // Collects entries as platform:message; pairs, so two failures give A:x;B:y; for the final
      // error text.
      messages.append(logger.getProperty(request.platform)).append(":")
          .append(logger.getProperty(error.getMessage())).append(";");
      // Entered only when every plan has failed; with 3 plans the third failure enters. Any plan
      // that succeeded or was never requested keeps the count from reaching total.
      if (round.failCount.incrementAndGet() == total) {
        String message = messages.toString();
        if (!state.done.compareAndSet(false, true)) {
          return;
        }
        if (listener == null) {
          return;
        }
        // Setting loading stops the plan walk. An ad already in the container is preferred over
        // the 90002 error that carries the collected messages.
        round.loading.set(true);
        MaterialAd ad = (MaterialAd) loader.peekAd();
        if (ad != null) {
          deliver(loader, ad);
        } else {
          notifyError(90002, message);
        }
      }
    }

    @Override
    public void onSuccess(final List<T> list) {
      // Every ad is bound to this request and stored in the container before dispatch, so dispatch
      // peeks from the whole pool, not just from this list.
      if (list != null && !list.isEmpty()) {
        request.finishTime = System.currentTimeMillis();
        request.resultCode = list.size();
        request.uuid = state.done.get() ? "1" : "0";
        StringBuilder sb = new StringBuilder();
        for (T ad : list) {
          MaterialAd mad = (MaterialAd) ad;
          sb.append(mad.getMaterialId()).append(",");
          request.sourceType = mad.getSourceType();
          mad.bindRequest(request);
          if (mad.isDownload()) {
            DownloadListener2 downloadListener = new DownloadListener2(mad);
            mad.attachDownloadListener(downloadListener);
            mad.registerDownloadListener(downloadListener);
          }
          loader.addAd(ad);
        }
        String ids = sb.toString();
        // Drops the trailing comma: ids "a,b," becomes "a,b".
        if (ids.length() > 0 && ids.contains(",")) {
          request.adIds = ids.substring(0, ids.lastIndexOf(","));
        }
        AdEventReporter.reportAdBatch(request, list);
        dispatch(autoShow);
      } else {
        // A null or empty list counts as a failure with code 6, and that path also performs the
        // loadCount decrement.
        onFailure(new LoadMaterialError(6, "callback empty"));
      }
    }

    /**
     * Only the first path to set done hands an ad over or reports code 7. The loadCount decrement
     * runs afterwards whether or not this callback won.
     */
    private void dispatch(final boolean autoShow) {
      Runnable task = new Runnable() {
        @Override
        public void run() {
          if (state.done.compareAndSet(false, true)) {
            round.loading.set(true);
            if (!autoShow && listener != null) {
              T ad = loader.peekAd();
              if (ad != null) {
                if (listener.onLoad(ad)) {
                  ((MaterialAd) ad).setDelivered(false);
                } else {
                  loader.addAd(ad);
                }
              } else {
                LoadMaterialError error = new LoadMaterialError(7,
                    "未获取到广告");
                listener.onError(error);
              }
            }
          }
          if (round.loadCount.decrementAndGet() == 0) {
            round.semaphore.release();
          }
        }
      };
      Handler handler = HostDelegate.getInstance().getMainHandler();
      handler.postAtFrontOfQueue(task);
    }

    private void notifyError(final int code, final String message) {
      Runnable task = new Runnable() {
        @Override
        public void run() {
          if (listener != null) {
            LoadMaterialError error = new LoadMaterialError(code, message);
            listener.onError(error);
          }
        }
      };
      Handler handler = HostDelegate.getInstance().getMainHandler();
      handler.postAtFrontOfQueue(task);
    }

    /**
     * With no listener the ad just goes back into the container; otherwise it is marked chosen and
     * given this request's gametype and except values before onLoad is posted.
     */
    private void deliver(final AdContainer container, final MaterialAd ad) {
      if (listener == null) {
        container.addAd(ad);
        return;
      }
      ad.setChosen(true);
      if (ad.getSourceInfo() != null) {
        ad.getSourceInfo().gameType = request.gameType;
        ad.getSourceInfo().except = request.except;
      }
      Runnable task = new Runnable() {
        @Override
        public void run() {
          if (listener.onLoad((T) ad)) {
            ad.setDelivered(false);
          } else {
            container.addAd(ad);
          }
        }
      };
      Handler handler = HostDelegate.getInstance().getMainHandler();
      handler.postAtFrontOfQueue(task);
    }
  }
}
