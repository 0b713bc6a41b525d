/*
 * Holds a reward campaign, its web view, the campaign list, unit id, listener and tag, then hands
 * them to the manager's static preloadTemplate when run. It also passes the campaign's template
 * URL and the local resource path that TemplateDownloadManager maps that URL to.
 */
package com.mintegral.msdk.reward.resource;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.LogUtil;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.videocommon.download.TemplateDownloadManager;
import com.mintegral.msdk.videocommon.listener.PreloadListener;

import java.util.List;

/**
 * 预加载播放模板任务
 */
final class PreloadTask implements Runnable {

    // 所有者
    final RewardCampaignsResourceManager manager;

    final boolean useCache;

    // webView
    final WindVaneWebView webView;

    final CampaignEx campaign;

    // 列表
    final List campaigns;

    final String unitId;

    final PreloadListener listener;

    final String tag;

    PreloadTask(final RewardCampaignsResourceManager manager, final boolean useCache, final WindVaneWebView webView,
        final CampaignEx campaign, final List campaigns, final String unitId, final PreloadListener listener, final String tag) {
        this.manager = manager;
        this.useCache = useCache;
        this.webView = webView;
        this.campaign = campaign;
        this.campaigns = campaigns;
        this.unitId = unitId;
        this.listener = listener;
        this.tag = tag;
    }

    /**
     * The campaign and its reward template mode must be non-null by the time this runs, since both
     * are dereferenced here.
     */
    @Override
    public final void run() {
        LogUtil.d("RewardCampaignsResourceManager_test", "开始预加载播放模板 55");
        // preloadOptions is read from the manager at run time, not at construction, so changes
        // made after queuing are seen.
        RewardCampaignsResourceManager.preloadTemplate(manager, useCache, webView, campaign.getRewardTemplateMode().getTemplateUrl(), 0, campaign, campaigns, TemplateDownloadManager.getInstance().getResourcePath(campaign.getRewardTemplateMode().getTemplateUrl()), unitId, listener, tag, manager.preloadOptions);
    }

}
