/*
 * Runs a splash-ad waterfall for one placement. loadSplash adds a full-size SplashView to the host
 * container and starts a loader thread, whose handler begins the requests and arms one overall
 * timeout. loadAds walks the slot's primary plans in order and shows each plan's presenter on the
 * main thread. Between plans it waits on a one-permit semaphore until the previous requests
 * failed, an ad presented or the per-plan timeout passed. Each request gets its own
 * SplashAdHandler that reports results and counts failures. One lock and the presented, timedOut,
 * allFailed and finished flags decide which of onAdPresent, onTimeout or onError the host gets.
 */
package com.fenvenex.shadow.mediation.core;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvenex.shadow.app.ActivityMonitor;
import com.fenvenex.shadow.base.DebugLog;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.ISplashManager;
import com.fenvenex.shadow.mediation.api.AdPresenter;
import com.fenvenex.shadow.mediation.api.ISplashCallback;
import com.fenvenex.shadow.mediation.api.SplashAdCallback;
import com.fenvenex.shadow.mediation.config.AdPlan;
import com.fenvenex.shadow.mediation.config.SlotConfig;
import com.fenvenex.shadow.mediation.config.SlotConfigFactory;
import com.fenvenex.shadow.mediation.report.AdEventReporter;
import com.fenvenex.shadow.mediation.report.DownloadListener2;
import com.fenvenex.shadow.mediation.source.AdLoadParams;
import com.fenvenex.shadow.mediation.source.BaseMaterial;
import com.fenvenex.shadow.mediation.source.DataMaterial;
import com.fenvenex.shadow.mediation.source.SceneInfo;
import com.fenvenex.shadow.mediation.source.TimingState;
import com.fenvenex.shadow.mediation.view.SplashView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class SplashManagerImpl2
  implements Handler.Callback, ISplashManager
{
  private static final int MSG_CHECK_STATUS = 3;
  private static final int MSG_FINISH = 4;
  private static final int MSG_PENDING = 2;
  private static final int MSG_START_LOAD = 1;
  private static final int MSG_TIMEOUT = 9;
  private Activity activity;
  /**
   * Primary plans from the slot config; list order is the waterfall order, and index i is reported
   * as priority i+1.
   */
  private List<AdPlan> adConfigs;
  /**
   * Set under lock once every plan failed; a later MSG_TIMEOUT then skips onTimeout.
   */
  private boolean allFailed = false;
  private ISplashCallback callback;
  private Handler handler;
  private LoadState loadState;
  /**
   * Held whenever presented, timedOut, allFailed, finished or loadedAds change, so the timeout,
   * presentation and all-failed paths do not interleave.
   */
  private Object lock = new Object();
  private String placementId;
  /**
   * Set by onAdPresent; turns a late timeout message into a no-op.
   */
  private boolean presented = false;
  private SceneInfo sceneInfo;
  private SlotConfig slotConfig;
  private SplashView splashView;
  /**
   * Per-plan window: it bounds each semaphore wait and each request's timing, and multiplied by
   * the plan count it gives the overall timeout, capped at 6000 ms.
   */
  private long timeoutMillis;
  /**
   * Set when the overall timeout fired before any presentation. A later onAdPresent then releases
   * its presenter instead of showing it, and onAdItemFailed no longer sends onError.
   */
  private boolean timedOut = false;
  /**
   * Taken from the host package name; sent as triggerId with the request report and with every
   * launch.
   */
  private String batchId;

  public SplashManagerImpl2(String paramString)
  {
    this.placementId = paramString;
    this.slotConfig = SlotConfigFactory.get(paramString, 3, null);
  }

  private void startLoaderThread()
  {
    // Priority -20 is the most favored value of the Linux nice range, so this thread is scheduled
    // ahead of ordinary threads.
    HandlerThread localHandlerThread = new HandlerThread("splash-load-ad", -20);
    localHandlerThread.start();
    this.handler = new Handler(localHandlerThread.getLooper(), this);
    // Message 1 is MSG_START_LOAD, so loadAds and its blocking waits run on this thread rather
    // than the caller's.
    this.handler.sendEmptyMessage(1);
  }

  /**
   * Called before the enabled check in loadSplash, so a request is reported even for a disabled
   * slot.
   */
  private void reportRequest(SceneInfo sceneInfo,String batch){
    AdLoadParams params=new AdLoadParams();
    params.triggerId=batch;
    params.pageType=sceneInfo.getPgtype();
    params.adType=sceneInfo.getAdvSlotType();
    AdEventReporter.reportAdDownload(params);
  }

  @Override
  public boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what){

      case MSG_START_LOAD: {
        // Per-plan timeout times plan count, capped at 6000 ms: 1500 ms with 3 plans gives 4500
        // ms, and 2500 ms with 3 plans gives 6000 ms. Because loadAds then blocks this same
        // thread, the timeout message is handled only after loadAds returns.
        long l = Math.min(6000L, this.timeoutMillis * this.adConfigs.size());
        // 9 is MSG_TIMEOUT.
        this.handler.sendEmptyMessageDelayed(9, l);
        loadAds(this.sceneInfo, this.adConfigs);
        return false;
      }

      case MSG_TIMEOUT: {
        synchronized (this.lock)
        {
          // onAdPresent also removes this message; this check covers a message already dequeued
          // before it took the lock.
          boolean bool = this.presented;
          if (bool)
          {
            return false;
          }

          // When every plan already failed, onError was sent, so the timeout stays silent.
          if (!this.allFailed)
          {
            this.timedOut = true;
            // Clearing the view is posted to the front of the main queue, while onTimeout itself
            // is called here on the loader thread.
            HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable(){
              @Override
              public void run() {
                SplashManagerImpl2.this.splashView.setAdView(null);
              }
            });

            this.callback.onTimeout();

            // Quitting ends the loader thread and drops any message still queued.
            quitLooper();
          }
        }
        return false;
      }

      default: {
        return false;
      }

    }
  }

  @Override
  public void loadSplash(Activity paramActivity, ViewGroup paramViewGroup, SceneInfo sceneInfo, ISplashCallback callback)
  {
    this.batchId = HostDelegate.getInstance().getPackageName();
    reportRequest(sceneInfo,this.batchId);
    // A disabled slot posts onError and creates no view or thread.
    if (!this.slotConfig.isEnabled()){
      notifyError(callback);
      return;
    }

    this.adConfigs = this.slotConfig.getPrimaryPlans();
    this.activity = paramActivity;
    this.sceneInfo = sceneInfo;
    this.callback = callback;
    this.splashView = new SplashView(paramActivity, this.adConfigs.size());

    // -1 is MATCH_PARENT in both dimensions, so the splash view fills the host container.
    ViewGroup.LayoutParams localLayoutParams = new ViewGroup.LayoutParams(-1, -1);
    paramViewGroup.addView(this.splashView, localLayoutParams);

    // Must be set before startLoaderThread, because MSG_START_LOAD reads it.
    this.timeoutMillis = this.slotConfig.getTimeout();
    startLoaderThread();
  }

  private void notifyError(final ISplashCallback callback){
    // A null callback gets no notification.
    if (callback != null)
      HostDelegate.getInstance().getMainHandler().post(new Runnable()
      {
        @Override
        public void run()
        {
          callback.onError();
        }
      });

  }



  private void loadAds(SceneInfo info, List<AdPlan> configs)
  {
    // Fresh state per load; the semaphore's single permit lets the first plan start at once.
    loadState = new LoadState();
    for (int i=0 ; i<configs.size(); i++){
      final AdPlan plan=configs.get(i);
      final AdPresenter presenter = MediationCore.getInstance().getSplashSlotConfig(plan.adsType);
      // Plans whose adsType has no splash presenter are skipped without taking the permit or
      // counting as pending.
      if (presenter == null)
      {
        continue;
      }

        // Wait until the previous request has finished or its time slot has passed
        try
        {
          // Waits until every started request failed, an ad presented or timeoutMillis passed. The
          // result is ignored, so a silent request does not block the next plan. With 2000 ms: if
          // plan 1 fails after 800 ms, plan 2 starts then; if plan 1 stays silent, plan 2 starts
          // at 2000 ms while plan 1 is still pending.
          SplashManagerImpl2.this.loadState.loadPermit.tryAcquire(SplashManagerImpl2.this.timeoutMillis, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException localInterruptedException){
          // Empty catch block
        }

        // Counts every started request, so the permit only comes back after all of them failed.
        SplashManagerImpl2.this.loadState.pendingCount.incrementAndGet();

        synchronized (SplashManagerImpl2.this.lock)
        {
          // Once an ad presented, no further plans are started.
          if (SplashManagerImpl2.this.loadState.finished)
            break;

          // Recorded so onAdPresent can release every started presenter except the one it keeps.
          SplashManagerImpl2.this.loadState.loadedAds.add(presenter);
        }
        AdLoadParams loadParams = new AdLoadParams();
        long millis = System.currentTimeMillis();
        TimingState timingState = new TimingState();
        timingState.startTime = millis;
        // Each request's window runs timeoutMillis from its own start; a result after endTime is
        // reported with uuid "1".
        timingState.endTime = (millis + this.timeoutMillis);

        loadParams.batch = HostDelegate.getInstance().getPackageName();
        loadParams.platform = plan.posId;
        loadParams.appId = plan.appId;
        loadParams.tagId = plan.tagId;
        loadParams.adCount = plan.count;
        loadParams.pageType=info.getPgtype();
        loadParams.startTime = millis;
        // 1-based index in the plan list; skipped plans still use up their number.
        loadParams.priority= (i+1);
        loadParams.slotId = this.placementId;
        loadParams.sdkId = plan.adsType;
        loadParams.adType=plan.slotType;
        loadParams.subType=plan.subType;
        loadParams.did=plan.did;
        loadParams.pid=plan.pid;
        loadParams.gameType=info.getExtraParameter("gametype");
        loadParams.except=info.getExtraParameter("except");
        loadParams.slotWidth=info.getSlotWidth();
        loadParams.slotHeight=info.getSlotHeight();
        loadParams.active=ActivityMonitor.isActive()?"1":"0";
        loadParams.level=plan.level;
        loadParams.group=plan.group;
        loadParams.triggerId=batchId;
        loadParams.weight=plan.weight;
        loadParams.platformVer=plan.posKey;
        loadParams.mediaAppId=plan.mediaAppId;


        AdEventReporter.reportAdLaunch(loadParams);

        DebugLog.debug("xm", "launch splash request platform=" + loadParams.platform+"   batch="+loadParams.batch);

        final FrameLayout container = this.splashView.obtainContainer();
        final SplashAdCallback adCallback = new SplashAdHandler(loadParams, presenter, timingState);

        // show must run on the main thread; posting at the front keeps it ahead of queued UI work,
        // and loadAds does not wait for it.
        HostDelegate.getInstance().getMainHandler().postAtFrontOfQueue(new Runnable()
        {
          @Override
          public void run()
          {
            presenter.show(SplashManagerImpl2.this.activity, loadParams, container, adCallback);
          }
        });



    }
  }

  /**
   * Exceptions are swallowed, since several callbacks may reach this for one load.
   */
  private void quitLooper()
  {
    try
    {
      this.handler.getLooper().quit();
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Per-load bookkeeping shared by loadAds and every SplashAdHandler, replaced on each loadAds
   * call.
   */
  private class LoadState
  {
    /**
     * Counts onAdItemFailed calls; it is compared against the full plan count, so the all-failed
     * path needs one failure per configured plan.
     */
    public int failCount;
    /**
     * Set by onAdPresent; stops loadAds and suppresses the all-failed onError.
     */
    public boolean finished = false;
    public List<AdPresenter> loadedAds=new ArrayList(3);
    /**
     * Gates plan starts: taken by loadAds before each start, released when no started request
     * remains pending or when an ad presents.
     */
    public Semaphore loadPermit = new Semaphore(1);
    /**
     * Requests started but not yet reported through onAdItemFailed.
     */
    public AtomicInteger pendingCount = new AtomicInteger(0);
  }


  /**
   * Per-request callback passed to presenter.show; it reports that request's outcome and drives
   * the shared LoadState.
   */
  private class SplashAdHandler
    implements SplashAdCallback
  {
    private AdPresenter adSource;
    private BaseMaterial showingAd;
    private AdLoadParams request;
    private TimingState timing;

    public SplashAdHandler(AdLoadParams params, AdPresenter adSource, TimingState timing){
      this.request=params;
      this.adSource =adSource;
      this.timing=timing;
    }



    /**
     * Click, skip, dismiss and close each forward to the host and quit the loader looper;
     * onAdClosed is also mapped to onAdDismiss.
     */
    @Override
    public void onAdClick()
    {
      // showingAd is set only after this handler's ad presented before the timeout.
      AdEventReporter.reportAdImpression(showingAd);
      callback.onAdClick();
      quitLooper();
    }

    /**
     * Request-level failure report only; failCount and the permit are advanced by onAdItemFailed.
     */
    @Override
    public void onAdFailed(int paramInt, String paramString)
    {
      this.request.finishTime = System.currentTimeMillis();
      this.request.resultCode = 0;
      // The error code travels in positionPrice and the message in sceneId for the batch report.
      this.request.positionPrice = paramInt;
      this.request.sceneId = paramString;
      // "0" if the failure came before endTime, else "1". Started at 10000 with a 2000 ms window,
      // a failure at 11500 gives 500 > 0, so "0"; at 12000 the difference is 0, so "1".
      this.request.uuid = ((this.timing.endTime - this.request.finishTime > 0) ? "0" : "1");
      AdEventReporter.reportAdBatch(this.request, null);

      DebugLog.debug("xm","finish splash request platform="+this.request.platform+"   batch="+this.request.batch+"   code="+paramInt+"   message="+paramString);
    }

    @Override
    public void onAdSkip()
    {
      callback.onAdSkip();
      quitLooper();
    }

    @Override
    public void onAdDismiss()
    {
      callback.onAdDismiss();
      quitLooper();
    }

    @Override
    public void onAdClosed()
    {
      callback.onAdDismiss();
      quitLooper();
    }

    @Override
    public void onAdItemFailed()
    {
      // The permit is released only when no started request is still pending: with plans 1 and 2
      // outstanding, plan 1 failing leaves 1 and releases nothing.
      if (SplashManagerImpl2.this.loadState.pendingCount.decrementAndGet()==0){

        SplashManagerImpl2.this.loadState.loadPermit.release();
      }

      SplashManagerImpl2.this.loadState.failCount++;

      // timedOut is checked again under the lock so that onError and onTimeout do not both reach
      // the host.
      if (!SplashManagerImpl2.this.loadState.finished&&(SplashManagerImpl2.this.loadState.failCount==adConfigs.size())){
        if (!SplashManagerImpl2.this.timedOut){
          synchronized (SplashManagerImpl2.this.lock){
            if (!SplashManagerImpl2.this.timedOut){
              // Makes a later MSG_TIMEOUT skip onTimeout.
              SplashManagerImpl2.this.allFailed = true;
              callback.onError();
              quitLooper();
            }
          }
        }
      }
    }

    /**
     * Reports a successful load as a one-element list, with the same uuid rule as onAdFailed;
     * showing is signalled separately through onAdPresent.
     */
    @Override
    public void onAdLoaded(DataMaterial paramDataMaterial1)
    {
      this.request.finishTime = System.currentTimeMillis();
      this.request.resultCode = 1;
      this.request.uuid = ((this.timing.endTime - this.request.finishTime > 0) ? "0" : "1");
      ArrayList localArrayList = new ArrayList(1);
      localArrayList.add(paramDataMaterial1);
      AdEventReporter.reportAdBatch(this.request, localArrayList);

      DebugLog.debug("xm","finish splash request platform="+this.request.platform+"   batch="+this.request.batch+"   success");
    }

    /**
     * Countdown ticks are not forwarded.
     */
    @Override
    public void onCountdown(long paramLong)
    {
    }

    /**
     * Under the lock it marks the load finished, cancels the overall timeout and releases every
     * other started presenter. Unless the timeout already fired, it also attaches this container
     * and reports the showing ad.
     */
    @Override
    public boolean onAdPresent(final ViewGroup container, BaseMaterial ad)
    {
      synchronized(SplashManagerImpl2.this.lock){
        // Read before presented is set, so a timeout that ran first is seen here.
        final boolean timedOutBefore= timedOut;
        presented=true;
        SplashManagerImpl2.this.handler.removeMessages(MSG_TIMEOUT);
        loadState.finished=true;

        // Keep the presenting source, release all others
        for (int i=0; i< loadState.loadedAds.size(); i++){
          AdPresenter loaded=loadState.loadedAds.get(i);
          if (adSource==loaded){
            // The host already got onTimeout, so this presenter is released and the view cleared.
            if (timedOutBefore){
              loaded.release();
              splashView.setAdView(null);
            }else{
              splashView.setAdView(container);
              showingAd=ad;
              request.sourceType=ad.getSourceType();
              request.showTime = System.currentTimeMillis();
              // Bound after sourceType and showTime are filled, so later reports carry them.
              showingAd.bindRequest(request);
              AdEventReporter.reportAdRequest(showingAd);

              continue;
            }
          }else{
            loaded.release();
            continue;
          }
        }

        if (!timedOutBefore){
          // A download ad gets one DownloadListener2, both attached and registered.
          if (ad.isDownload()){
            DownloadListener2 downloadListener=new DownloadListener2(ad);
            ad.attachDownloadListener(downloadListener);
            ad.registerDownloadListener(downloadListener);
          }

          callback.onAdPresent();
        }


        // Wakes loadAds if it is waiting in tryAcquire; it then sees finished and stops.
        loadState.loadPermit.release();

        // false tells the presenter its ad was refused because the timeout already fired.
        return !timedOutBefore;
      }

    }
  }
}
