/*
 * Stand-in for the Mintegral SDK (com.mintegral.msdk), which is not served: called members only.
 */
package com.mintegral.msdk.videocommon.download;

import android.net.Uri;

/**
 * Where a downloaded play template is kept: one file per template URL under the SDK's folder.
 */
public class TemplateDownloadManager {
    private static final TemplateDownloadManager INSTANCE = new TemplateDownloadManager();

    public static TemplateDownloadManager getInstance() {
        return INSTANCE;
    }

    public String getResourcePath(String templateUrl) {
        return "mintegral/templates/" + Uri.encode(templateUrl);
    }
}
