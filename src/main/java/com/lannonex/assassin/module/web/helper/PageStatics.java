package com.lannonex.assassin.module.web.helper;

import org.json.JSONObject;

/** A page's statistics ids, sent by the JS: page id, name and type. */
public class PageStatics {
    private String pageId;
    private String pageName;
    private String pageType;

    public static PageStatics fromJson(JSONObject json) {
        PageStatics statics = new PageStatics();
        if (json != null) {
            statics.pageId = json.optString("pageId");
            statics.pageName = json.optString("pageName");
            statics.pageType = json.optString("pageType");
        }
        return statics;
    }

    public String getPageId() {
        return pageId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageType() {
        return pageType;
    }
}
