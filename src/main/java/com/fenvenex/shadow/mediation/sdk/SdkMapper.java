/*
 * Maps numeric SDK ids to string aliases, and aliases to fixed version strings. An alias returned
 * by getSdkName can be passed straight to getSdkVersion, so the two chain from id to alias to
 * version.
 */
package com.fenvenex.shadow.mediation.sdk;

import android.text.TextUtils;

/**
 * sdk映射名称
 */
public class SdkMapper implements SdkLookup {
    /**
     * Ten aliases have a version string. Matching uses TextUtils.equals, so any other input,
     * including null, gives "unknown".
     */
    @Override
    public String getSdkVersion(String sdkAlias) {
        if (TextUtils.equals("hezan", sdkAlias)) {
            return "1.0.0";
        } else if (TextUtils.equals("toutiaosdk", sdkAlias)) {
            return "3.3.0.3";
        } else if (TextUtils.equals("gdtsdk", sdkAlias)) {
            return "4.310.1180";
        } else if (TextUtils.equals("kuaishousdk", sdkAlias)) {
            return "3.3.9";
        } else if (TextUtils.equals("juhesdk", sdkAlias)) {
            return "81007_202101141844";
        } else if (TextUtils.equals("baidusdk", sdkAlias)) {
            return "5.97";
        } else if (TextUtils.equals("mintegaral", sdkAlias)) {
            return "10.9.02";
        } else if (TextUtils.equals("qianmiansdk", sdkAlias)) {
            return "1.4.1.1";
        } else if (TextUtils.equals("233sdk", sdkAlias)) {
            return "1.0.2";
        } else if (TextUtils.equals("4399sdk", sdkAlias)) {
            return "1.3.2";
        }
        return "unknown";
    }

    /**
     * Only sdkId is read. Twelve ids have aliases, and anything else falls back to "hdbottom". Ids
     * 4 and 10 and the fallback have no version entry, so id 4 passed through getSdkVersion yields
     * "unknown".
     */
    @Override
    public String getSdkName(String slotId, int sdkId, int sdkStyle, int filterRequest) {
        if (sdkId == 1) {
            return "hezan";
        } else if (sdkId == 4) {
            return "unionapi";
        } else if (sdkId == 2) {
            return "toutiaosdk";
        } else if (sdkId == 3) {
            return "gdtsdk";
        } else if (sdkId == 6) {
            return "kuaishousdk";
        } else if (sdkId == 7) {
            return "juhesdk";
        } else if (sdkId == 8) {
            return "baidusdk";
        } else if (sdkId == 9) {
            return "mintegaral";
        } else if (sdkId == 10) {
            return "cbxsdk";
        } else if (sdkId == 11) {
            return "qianmiansdk";
        } else if (sdkId == 12) {
            return "233sdk";
        } else if (sdkId == 13) {
            return "4399sdk";
        }
        return "hdbottom";
    }
}
