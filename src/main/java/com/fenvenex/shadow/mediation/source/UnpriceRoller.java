/*
 * Requests every plan of a scene at once and only fills an AdContainer with the results, with no
 * listener, layers or timeout. start schedules rollConfigs as a task. It builds one AdLoadParams
 * per plan, reports its launch, and passes an UnpriceLoadCallback to the plan's source. Callbacks
 * bind each returned ad to its request, attach download listeners where needed, and report the
 * batch. TimingState is only read here, to mark in reports whether the scene was already done when
 * a result arrived.
 */
package com.fenvenex.shadow.mediation.source;

import com.fenvenex.shadow.app.ActivityMonitor;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.PriorityTask;
import com.fenvenex.shadow.base.TaskPriority;
import com.fenvenex.shadow.mediation.api.AdContainer;
import com.fenvenex.shadow.mediation.api.AdObject;
import com.fenvenex.shadow.mediation.api.LoadCallback;
import com.fenvenex.shadow.mediation.api.MaterialLoader;
import com.fenvenex.shadow.mediation.config.AdPlan;
import com.fenvenex.shadow.mediation.core.MediationCore;
import com.fenvenex.shadow.mediation.report.AdEventReporter;
import com.fenvenex.shadow.mediation.report.DownloadListener2;

import common.base.util.text.TextParser;

import java.util.List;

/**
 * @Description 逐个请求配置中的广告源，结果存入广告容器
 */
public class UnpriceRoller<T extends AdObject> {

  private final AdContainer<T> loader;
  private List<AdPlan> configs;
  private String sceneId;
  private final SceneInfo sceneInfo;
  private final TimingState state;

  public UnpriceRoller(SceneInfo sceneInfo, TimingState state,
      AdContainer<T> loader, List<AdPlan> configs,
      String sceneId) {
    this.sceneInfo = sceneInfo;
    this.loader = loader;
    this.configs = configs;
    this.sceneId = sceneId;
    this.state = state;
  }

  private void rollConfigs() {
    // configs must not be null, as there is no empty check here; an empty list simply sends no
    // request.
    for (AdPlan config : configs) {
      final AdLoadParams params = new AdLoadParams();
      params.batch = HostDelegate.getInstance().getPackageName();
      params.platform = config.posId;
      params.appId = config.appId;
      params.tagId = config.tagId;
      params.adCount = config.count;
      params.sceneType = sceneInfo.getPgtype();
      params.startTime = System.currentTimeMillis();
      // Priority is always 0 here, as every plan goes out in the same pass.
      params.priority = 0;
      params.pageType = sceneInfo.getPgtype();
      params.sdkId = config.adsType;
      params.adType = config.slotType;
      params.subType = config.subType;
      params.slotWidth = sceneInfo.getSlotWidth();
      params.slotHeight = sceneInfo.getSlotHeight();
      params.gameType = sceneInfo.getExtraParameter("gametype");
      params.except = sceneInfo.getExtraParameter("except");
      params.debugFlag = ActivityMonitor.isForeground() ? "1" : "0";
      params.orientation = sceneInfo.getOrientation();
      params.vivoStyle = "1".equals(sceneInfo.getExtraParameter("vivostyle"));
      params.did = config.did;
      params.pid = config.pid;
      params.level = config.level;
      params.group = config.group;
      params.triggerId = sceneId;
      params.biddingPrice = config.weight;
      params.platformVer = config.posKey;
      params.mediaAppId = config.mediaAppId;
      AdEventReporter.reportAdLaunch(params);
      MaterialLoader source = MediationCore.getInstance().getNativeSource(config.getPriority());
      // Each callback gets its own params and shares the container and TimingState with the other
      // requests of this pass.
      LoadCallback<T> callback = new UnpriceLoadCallback<T>(params, state, loader);
      source.loadMaterial(HostDelegate.getInstance().getContext(), params, callback);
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
        rollConfigs();
      }

      @Override
      public String getTaskName() {
        return "Mediation-Roll-UnPrice";
      }
    });
  }

  /**
   * Unlike RollLoadCallback, it never notifies a listener or sets done; results go only to the
   * container and the report.
   */
  private static class UnpriceLoadCallback<T extends AdObject> implements LoadCallback<T> {

    private final AdLoadParams material;
    private final AdContainer<T> loader;
    private final TimingState state;

    public UnpriceLoadCallback(AdLoadParams material, TimingState state,
        AdContainer<T> loader) {
      this.material = material;
      this.loader = loader;
      this.state = state;
    }

    /**
     * Only reports: resultCode 0, the error code in positionPrice and the message in sceneId.
     */
    @Override
    public void onFailure(LoadMaterialError error) {
      material.finishTime = System.currentTimeMillis();
      material.resultCode = 0;
      material.positionPrice = error.getCode();
      material.sceneId = error.getMessage();
      material.uuid = state.done.get() ? "1" : "0";
      AdEventReporter.reportAdBatch(material, null);
    }

    @Override
    public void onSuccess(List<T> list) {
      if (list != null && !list.isEmpty()) {
        material.finishTime = System.currentTimeMillis();
        material.resultCode = list.size();
        material.uuid = state.done.get() ? "1" : "0";
        StringBuilder sb = new StringBuilder();
        // The one params object is bound to every ad of the list, and its sourceType and
        // biddingPrice are rewritten on each pass, so after the loop it holds the last ad's
        // values.
        for (T ad : list) {
          MaterialAd mad = (MaterialAd) ad;
          String materialId = mad.getMaterialId();
          sb.append(materialId).append(",");
          material.sourceType = mad.getSourceType();
          material.biddingPrice = priceOf(materialId);
          mad.bindRequest(material);
          if (mad.isDownload()) {
            DownloadListener2 downloadListener = new DownloadListener2(mad);
            mad.attachDownloadListener(downloadListener);
            mad.registerDownloadListener(downloadListener);
          }
          loader.addAd(ad);
        }
        String ids = sb.toString();
        if (ids.length() > 0 && ids.contains(",")) {
          material.adIds = ids.substring(0, ids.lastIndexOf(","));
        }
        AdEventReporter.reportAdBatch(material, list);
      } else {
        // A null or empty list is reported as a failure with code 6.
        onFailure(new LoadMaterialError(6, "callback empty"));
      }
    }

    /**
     * Reads the material id as an int price with TextParser.toInt and lifts any result at or below
     * zero to 1, so 0 or -5 becomes 1 and a parsed 250 stays 250.
     */
    private int priceOf(String materialId) {
      int price = TextParser.toInt(materialId);
      if (price <= 0) {
        price = 1;
      }
      return price;
    }
  }
}
