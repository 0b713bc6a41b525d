/*
 * Stand-in for the Baidu Mobads SDK (closed, not served; obfuscated names kept as the adapters call
 * them). Ad services are not rebuilt: a load asks the stand-in ad server for the creative of the
 * place id (adnet.AdNetwork, network "baidu") and answers on the main thread, or with "no fill".
 */
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.vo.XAdInstanceInfo;

import org.json.JSONObject;

import java.util.List;

import adnet.AdNetwork;

/**
 * One feed or portrait video ad read from its creative (title, desc, icon, img, imgs, width,
 * height, video, videoUrl, download, ecpmLevel); exposed when the registered view is attached to a
 * window, clicked through handleClick (a press on the drawn creative).
 */
public class XAdNativeResponse implements NativeResponse {
    private XAdInstanceInfo a;
    private final JSONObject creative;
    private AdInteractionListener listener;

    XAdNativeResponse(JSONObject creative) {
        this.creative = creative;
        a = new XAdInstanceInfo(creative);
    }

    /** Nothing is downloaded here: no download status. */
    @Override
    public int getDownloadStatus() {
        return -1;
    }

    @Override
    public String getImageUrl() {
        return creative.optString("img", null);
    }

    @Override
    public int getMainPicWidth() {
        return creative.optInt("width");
    }

    @Override
    public int getMainPicHeight() {
        return creative.optInt("height");
    }

    @Override
    public List<String> getMultiPicUrls() {
        return AdNetwork.images(creative);
    }

    /** A video has no image style; three images or more are 35 (group), else 28 (one large image). */
    @Override
    public int getStyleType() {
        if (creative.optBoolean("video")) {
            return 0;
        }
        return getMultiPicUrls().size() >= 3 ? 35 : 28;
    }

    @Override
    public MaterialType getMaterialType() {
        return creative.optBoolean("video") ? MaterialType.VIDEO : MaterialType.NORMAL;
    }

    @Override
    public boolean isDownloadApp() {
        return creative.optBoolean("download");
    }

    @Override
    public void registerViewForInteraction(View view, final AdInteractionListener listener) {
        this.listener = listener;
        AdNetwork.whenShown(view, new Runnable() {
            @Override
            public void run() {
                listener.b();
            }
        });
    }

    @Override
    public void handleClick(View view) {
        if (listener != null) {
            listener.a();
        }
    }

    @Override
    public String getECPMLevel() {
        return creative.optString("ecpmLevel", null);
    }

    /** The creative drawn by the SDK's views; a press on it is handleClick. */
    public View creativeView(Context context) {
        return AdNetwork.creativeView(context, creative, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(v);
            }
        });
    }
}
