/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 */
package com.mintegral.msdk.reward.resource;

import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.mtgjscommon.windvane.WindVaneWebView;
import com.mintegral.msdk.videocommon.listener.PreloadListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps which play template each unit has preloaded into which web view.
 */
public class RewardCampaignsResourceManager {
    int preloadOptions;
    final Map<String, String> templates = new ConcurrentHashMap<>();

    static void preloadTemplate(RewardCampaignsResourceManager manager, boolean useCache, WindVaneWebView webView,
                                String templateUrl, int retry, CampaignEx campaign, List campaigns, String resourcePath,
                                String unitId, PreloadListener listener, String tag, int options) {
        if (webView != null) {
            webView.loadUrl(templateUrl);
        }
        manager.templates.put(unitId, resourcePath);
    }
}
