package com.lannonex.assassin.manager.shareinstall;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.gx.easttv.core.common.utils.log.Logger;
import com.renveza.common.AppContext;
import com.renveza.common.callback.StringCallback;
import com.lannonex.assassin.common.net.RequestHelper;
import com.lannonex.assassin.module.home.bean.InviteCodeBean;
import com.lannonex.assassin.util.ChannelUtils;
import com.lannonex.assassin.util.CommonUtils;
import com.lannonex.assassin.util.KeyValueCache;
import com.lannonex.assassin.util.Md5Util;
import com.lannonex.assassin.util.StringUtils;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.business.shareIntall.XMShareInstallInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareInstallHelper {

    public static final String appVersionKey = "key_app_ver";

    /**
     * 获取安装参数（分享参数），参数中没有有效的qqid即被判定为没有安装参数
     */
    public static void fetchInstallParams(final boolean cacheData, final ShareInstallListener listener) {
        KeyValueCache.put("KEY_INVITE_JSON", "");
        Context context = AppContext.getContext();
        if (CommonUtils.isNull(context)) {
            notifyNoInstall(listener);
            return;
        }

        //自动获取分享参数
        ShareInstall.getInstance().getInstallParams(new AppGetInstallListener() {
            @Override
            public void onGetInstallFinish(String data) {
                //处理自动获取到的安装参数
                Logger.e("ShareInstall>>" + data);

                if (CommonUtils.isBlank(data))
                    return;
                try {
                    if (cacheData) {
                        Map map = new HashMap();
                        map.put("shareInstallData", data);
                        map.put("isFirstOpen", "1");

                        String json = new Gson().toJson(map);
                        KeyValueCache.put("KEY_SHARE_INSTALL_JSON", json);
                    }

                    JSONObject jsonObject = new JSONObject(data);
                    String qqid = jsonObject.optString("q");
                    String invite_code = jsonObject.optString("c");
                    String from = jsonObject.optString("f");
                    String needInvite = jsonObject.optString("needInvite");

                    if (StringUtils.isEquals("1", needInvite)) {
                        InviteCodeBean bean = new InviteCodeBean();
                        bean.setInviteCode(invite_code);
                        bean.setFrom(from);
                        String json = new Gson().toJson(bean);
                        KeyValueCache.put("KEY_INVITE_JSON", json);
                    }

                    if (CommonUtils.isBlank(qqid)) {// 分享参数中没有qqid参数，即判定为没有安装参数
                        notifyNoInstall(listener);
                        return;
                    }

                    notifyInstallData(qqid, invite_code, from, listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyNoInstall(listener);
                }

            }

        });
    }

    /**
     * 检测是否需要上报ShareInstall
     */
    public static void checkShareInstall() {
        Context context = AppContext.getContext();
        if (CommonUtils.isNull(context))
            return;
        boolean isFirst = true;
        boolean isUpdate = false;
        String cachedAppVersion = KeyValueCache.get(appVersionKey, "");
        if (!CommonUtils.isEmptyOrNullString(cachedAppVersion)) {// 不是第一次
            isFirst = false;
            isUpdate = !cachedAppVersion.equals(XMParam.getAppVer());
            if (isUpdate)// 是更新版本了
                refreshBatchId();
        } else // 第一次安装
            refreshBatchId();
        KeyValueCache.put(appVersionKey, XMParam.getAppVer());

        boolean isUploaded = isInstallLogUploaded(context);

        // 没有升级并且没有上报
        if (!isUpdate && !isUploaded) {
            final boolean finalIsUpdate = isUpdate;

            fetchInstallParams(isFirst, new ShareInstallListener() {
                @Override
                public void onInstall(String qqid, String invitecode, String from) {
                    if (CommonUtils.isEmptyOrNullString(qqid))
                        return;
                    uploadInstallData(qqid, invitecode, from, finalIsUpdate);
                }

                @Override
                public void onNoInstall() {
                }
            });
        }
    }

    private static void uploadInstallData(final String qqid, String invitecode, String from, boolean isUpdate) {
        if (CommonUtils.isEmptyOrNullString(qqid))
            return;
        String channel = ChannelUtils.getChannel();
        if (CommonUtils.isEmptyOrNullString(channel))
            return;

        String installbatchid = "null";
        String cacheBatchId = KeyValueCache.get("share_install_batchid", "null");
        if (!TextUtils.isEmpty(cacheBatchId))
            installbatchid = cacheBatchId;

        Map<String, String> map = new HashMap<>();
        map.put("isupdate", isUpdate ? "1" : "0");
        map.put("isreturn", "0");
        map.put("installbatchid", installbatchid);
        map.put("shareinstallqid", qqid);
        map.put("appinfo", XMParam.getAppInfo());

        final XMShareInstallInfo shareInstallInfo = new XMShareInstallInfo();
        shareInstallInfo.setFrom(from);
        shareInstallInfo.setInstallbatchid(installbatchid);
        shareInstallInfo.setInvite_code(invitecode);
        shareInstallInfo.setQqid(qqid);

        RequestHelper.get("https://share-track.example/apppubliclogs/shareinstall", map, new StringCallback() {
            @Override
            public void onSuccess(String s) {
                XMCommonManager.getInstance().handleShareInstallData(AppContext.getContext(), new Gson().toJson(shareInstallInfo));
                uploadInstallLog(qqid);
            }

            @Override
            public void onFailure(String s) {
                XMCommonManager.getInstance().handleShareInstallData(AppContext.getContext(), new Gson().toJson(shareInstallInfo));
                uploadInstallLog(qqid);
            }
        });

    }

    private static void uploadInstallLog(String qqid) {
        if (CommonUtils.isEmptyOrNullString(qqid))
            return;
        ChannelUtils.report(qqid);
        KeyValueCache.put("share_install_log_upload", true);
    }

    private static boolean isInstallLogUploaded(Context context) {
        if (CommonUtils.isNull(context))
            return false;
        return KeyValueCache.get("share_install_log_upload", false);
    }

    private static void notifyInstallData(String qqid, String invitecode, String from, ShareInstallListener listener) {
        if (CommonUtils.isNull(listener))
            return;
        listener.onInstall(qqid, invitecode, from);
    }

    private static void notifyNoInstall(ShareInstallListener listener) {
        if (CommonUtils.isNull(listener))
            return;
        listener.onNoInstall();
    }

    private static void refreshBatchId() {
        String batchId = createBatchId();
        KeyValueCache.put("share_install_batchid", batchId);
    }

    private static String createBatchId() {
        return Md5Util.md5(UUID.randomUUID().toString() + System.currentTimeMillis());
    }

    /************************** 安装接口回调start***************************/

    public abstract static class ShareInstallCallbackAdapter implements ShareInstallListener {

        @Override
        public void onNoInstall() {
        }
    }

    public interface ShareInstallListener {

        /**
         * 非拉起安装结果通知
         */
        void onNoInstall();

        /**
         * 拉起安装结果通知
         */
        void onInstall(String installparam, String invitecode, String from);
    }

    /************************** 安装通知接口回调 ***************************/

    /**
     * 通知接口调用结果
     */
    public interface InstallResultCallback {
        /**
         * 接口请求成功
         */
        void onSuccess();

        /**
         * 接口请求失败
         */
        void onFailure();
    }

}
