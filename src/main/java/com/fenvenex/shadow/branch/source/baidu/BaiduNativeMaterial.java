/*
 * Wraps one Baidu NativeResponse as an EmbeddedMaterial for feed display. The material type is
 * derived from the response's style type, with fallbacks to video or -1, and that type decides
 * which image list and which template view are produced. registerView routes click views to the
 * response's click handler and registers the container for interaction; those callbacks forward to
 * the lifecycle listener and refresh the download status for every live download listener. render
 * lets the base class render, then fills the lazily created video or feed view with the response.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedNativeView;
import com.baidu.mobads.component.XNativeView;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.WeakValue;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.source.EmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.Image;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 百度信息流
 */
public class BaiduNativeMaterial extends EmbeddedMaterial {

    private NativeResponse nativeResponse;
    /**
     * Created on first need and reused on every later call, so one material owns at most one feed
     * view.
     */
    private FeedNativeView feedView;

    /**
     * Same lazy, reused pattern as feedView, but only for type 5 materials.
     */
    private XNativeView videoView;

    public BaiduNativeMaterial(NativeResponse nativeResponse) {
        super(NativeSettingsFactory.create(nativeResponse));
        this.nativeResponse = nativeResponse;
    }

    @Override
    public void bindView(IMaterialView view) {
    }

    /**
     * Reads the response's status code for each live listener and maps it: 0 to 100 becomes
     * DownloadStatus(2, code) plus onDownloadActive(code), 101 becomes (3, 100) plus
     * onDownloadFinished, 103 becomes (4, 100) plus onInstalled, and any other code resets to (1,
     * 0) without a callback. For example, code 45 reports progress 45. Cleared weak references are
     * skipped, so with no live listener the stored status is not updated at all.
     */
    private void notifyDownloadStatus() {
        HashSet<WeakValue<IDownloadListener>> set = getDownloadListeners();
        if (set == null) return;
        for (WeakValue<IDownloadListener> reference : set) {
            IDownloadListener listener = reference.get();
            if (listener != null) {
                int code = nativeResponse.getDownloadStatus();
                if (code >= 0 && code <= 100) {
                    setDownloadStatus(new DownloadStatus(2, code));
                    listener.onDownloadActive(code);
                } else if (code == 101) {
                    setDownloadStatus(new DownloadStatus(3, 100));
                    listener.onDownloadFinished();
                } else if (code == 103) {
                    setDownloadStatus(new DownloadStatus(4, 100));
                    listener.onInstalled();
                } else {
                    setDownloadStatus(new DownloadStatus(1, 0));
                }
            }
        }
    }

    @Override
    public int getAdvType() {
        return 8;
    }

    @Override
    public String getSource() {
        return "百青藤";
    }

    @Override
    public List<Image> getImageList() {
        int materialType = getMaterialType();
        List<Image> list = new ArrayList<>();
        // Type 3 yields one sized main image, type 4 one unsized Image per multi-picture URL, and
        // every other type an empty list.
        if (materialType == 3) {
            Image image = new Image(nativeResponse.getImageUrl(),
                    nativeResponse.getMainPicWidth(),
                    nativeResponse.getMainPicHeight());
            list.add(image);
        } else if (materialType == 4) {
            List<String> imageUrls = nativeResponse.getMultiPicUrls();
            for (String url : imageUrls) {
                Image image = new Image(url);
                list.add(image);
            }
        }
        return list;
    }

    @Override
    public int getMaterialType() {
        // 按样式ID映射素材类型
        int id = nativeResponse.getStyleType();
        // For example, style 29 maps to 3, 34 to 2 and 36 to 4; an unlisted style whose material
        // is video maps to 5, and anything else to -1, which the loaders use to discard the
        // response.
        if (id == 28 || id == 29 || id == 30) {
            return 3;
        } else if (id == 33 || id == 34) {
            return 2;
        } else if (id == 35 || id == 36) {
            return 4;
        }
        return nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO
                ? 5
                : -1;
    }

    @Override
    public View getTemplateMediaView(Context context) {
        // Type 5 gets the video view, any other mapped type the feed view, and -1 gets null, which
        // render then skips.
        if (getMaterialType() == 5) {
            if (videoView == null) {
                videoView = new XNativeView(context);
            }
            return videoView;
        } else if (getMaterialType() != -1) {
            if (feedView == null) {
                feedView = new FeedNativeView(context);
            }
            return feedView;
        }
        return null;
    }

    @Override
    public boolean isDownload() {
        return nativeResponse.isDownloadApp();
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews,
            List<View> creativeViews, View closeView, IMaterialInteractionListener listener) {
        // The interaction listener is wrapped before any hook is installed, so the first click or
        // callback already sees it; creativeViews and closeView are not used here.
        setAdListener(new EmbeddedInteractionWrapper(this, listener));
        for (View v : clickViews) {
            // One shared click listener serves every click view, and each click goes to the
            // response's handleClick with the view that was tapped.
            v.setOnClickListener(clickListener);
        }
        nativeResponse.registerViewForInteraction(container, new NativeResponse.AdInteractionListener() {
            @Override
            public void a() {
                AdLifecycleListener listener = getListener();
                if (listener != null) {
                    listener.onResume2();
                }
            }

            @Override
            public void b() {
                // destroy() runs before onPause2 is forwarded, and the listener is re-read
                // afterwards, so a null result simply skips the notification.
                destroy();
                AdLifecycleListener listener = getListener();
                if (listener != null) {
                    listener.onPause2();
                }
            }

            @Override
            public void c() {
                // c() refreshes the download status from the response each time it fires.
                notifyDownloadStatus();
            }

            @Override
            public void d() {

            }
        });
        // Pushes the current download state right away, so listeners already registered see it
        // before any interaction callback fires.
        notifyDownloadStatus();
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            nativeResponse.handleClick(v);
        }
    };

    @Override
    public void render(IMaterialView view, MaterialViewSpec spec, IMaterialInteractionListener listener) {
        super.render(view, spec, listener);
        // Returns the cached view for this material's type; the XNativeView branch therefore means
        // type 5, where videoView has already been created.
        View template = getTemplateMediaView(spec.context);
        if (template != null) {
            if (template instanceof XNativeView) {
                // Styles a 1 dp gray-on-black progress bar and unmutes the video before binding
                // the response and rendering.
                videoView.setShowProgress(true);
                videoView.setProgressBarColor(Color.GRAY);
                videoView.setProgressBackgroundColor(Color.BLACK);
                videoView.setProgressHeightInDp(1);
                videoView.setVideoMute(false);
                videoView.setNativeItem(nativeResponse);
                videoView.render();
            } else {
                // A View can have only one parent, so the reused feed view is detached from any
                // earlier container before it is bound again.
                if (feedView.getParent() != null) {
                    ViewGroup group = (ViewGroup) feedView.getParent();
                    group.removeView(feedView);
                }
                // The cast requires the response to be an XAdNativeResponse; any other
                // NativeResponse throws ClassCastException here.
                feedView.setAdData((XAdNativeResponse) nativeResponse);
            }
        }
    }

    @Override
    public void loadImage2(ImageView imageView, int itemWidth) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            // An itemWidth of exactly 1 selects the round label drawable; any other value selects
            // the plain one.
            int image = 1 == itemWidth ? R.drawable.xm_label_bd_plus_round : R.drawable.xm_label_bd_plus;
            imageView.setImageResource(image);
        }
    }

    @Override
    public String getMaterialId() {
        // The material id is the response's ECPM level string rather than a separate identifier.
        return nativeResponse.getECPMLevel();
    }
}
