package com.lannonex.assassin.module.share;

import android.content.Context;

import com.lannonex.assassin.R;
import com.lannonex.assassin.module.share.bean.ShareInfo;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * Shares a local image to WeChat (friend, or moments for type "4") through the open SDK.
 */
public class ShareHelper {

    public static void shareImage(Context context, ShareInfo info, ShareCallback callback) {
        String path = info == null ? null : info.getImgUrl();
        if (context == null || path == null || !new File(path).isFile()) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        String appId = context.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        if (!api.isWXAppInstalled()) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        WXImageObject image = new WXImageObject();
        image.imagePath = path;
        WXMediaMessage message = new WXMediaMessage(image);
        message.title = info.getTitle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        req.scene = "4".equals(info.getType()) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean sent = api.sendReq(req);
        if (callback != null) {
            if (sent) {
                callback.onSuccess(path);
            } else {
                callback.onError();
            }
        }
    }

    public interface ShareCallback {
        void onSuccess(String s);

        void onCancel();

        void onError();
    }
}
