/*
 * Wraps one SDK NativeAdData as an embedded material for the mediation display layer. The
 * constructor seeds the base class with settings from NativeMaterialFactory. registerView binds
 * the ad into the parent, keeps the returned container and attaches a cached MediaAdView for
 * video. render attaches the ad to a dialog or an activity, runs the base rendering and, once
 * registerView has set the container, moves the SDK's logo image onto the media label view.
 * NativeAdListenerImpl forwards pause, resume and app-download state to the base class's
 * listeners.
 */
package com.fenvenex.shadow.branch.source.juhe.feedlist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.analytics.sdk.client.AdError;
import com.analytics.sdk.client.NativeAdData;
import com.analytics.sdk.client.NativeAdListener;
import com.analytics.sdk.client.VideoSettings;
import com.analytics.sdk.client.media.MediaAdView;
import com.analytics.sdk.client.media.NativeAdMediaListener;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.base.WeakValue;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.shadow.mediation.source.AbstractEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.EmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.Image;

import common.base.util.context.ContextHelper;

import java.util.HashSet;
import java.util.List;

public class NativeMaterial extends AbstractEmbeddedMaterial {

    /**
     * The source ad supplied at construction; every getter and playback call delegates to it.
     */
    private NativeAdData nativeAd;

    /**
     * Holds the view that the SDK's bindView returned in registerView.
     */
    private ViewGroup container;

    /**
     * Created lazily by getTemplateMediaView and reused for the life of this material.
     */
    private MediaAdView mediaView;

    public NativeMaterial(NativeAdData ad) {
        super(NativeMaterialFactory.createMaterial(ad));
        this.nativeAd = ad;

    }

    /**
     * Passes both the title and the description to HostDelegate.getStringOrDefault, so that helper
     * decides what is returned.
     */
    @Override
    public String getDesc() {

        String title = nativeAd.getTitle();
        String desc = nativeAd.getDesc();

        return HostDelegate.getInstance().getStringOrDefault(title, desc);
    }

    /**
     * FeedLoader keeps only materials that return 15 here, so non-video ads are dropped before
     * they reach callers.
     */
    @Override
    public int getMaterialType() {
        // videoAd 返回 true 就走视频
        if (nativeAd.isVideoAd()) {
            return 15;
        }

        return -1;
    }

    @Override
    public View getTemplateMediaView(Context context) {
        // The first context used creates the view; later calls return the same instance whatever
        // context they pass.
        if (mediaView != null) {
            return mediaView;
        }
        mediaView = new MediaAdView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mediaView.setLayoutParams(layoutParams);
        return mediaView;
    }

    @Override
    public String getTitle() {

        String title = nativeAd.getTitle();
        String desc = nativeAd.getDesc();

        return HostDelegate.getInstance().getStringParam(title, desc);
    }

    @Override
    public boolean isDownload() {
        return nativeAd.isAppAd();
    }

    @Override
    public void bindView(IMaterialView materialView) {

    }

    /**
     * Pausing the host stops the video through stopVideo, while pauseVideo below only pauses it.
     */
    @Override
    public void onPause() {
        nativeAd.stopVideo();
    }

    @Override
    public void onResume() {
        nativeAd.resume();
    }

    @Override
    public void pauseVideo() {
        nativeAd.pauseVideo();
    }

    @Override
    public void registerView(Context context, final ViewGroup parent, final List<View> clickables, List<View> creatives, View close, IMaterialInteractionListener listener) {
        // The wrapped interaction listener is set first, then destroy() runs, and only after that
        // is the SDK bind made.
        setAdListener(new EmbeddedMaterial.EmbeddedInteractionWrapper(this, listener));
        destroy();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        NativeAdListener nativeAdListener = new NativeAdListenerImpl();
        // The click views, the close view and NativeAdListenerImpl go to the SDK here; the view it
        // returns is cast to ViewGroup and kept for render.
        container = (ViewGroup) nativeAd.bindView(parent, null, layoutParams, clickables, close, nativeAdListener);

        View mediaView = getTemplateMediaView(context);

        if(mediaView != null) {
            VideoSettings videoSettings = new VideoSettings.Builder()
                    .setAutoPlayMuted(true) // 自动播放时静音
                    .setEnableDetailPage(true) // 设置是否启用视频点击跳转到详情页播放
                    .setAutoPlayPolicy(1) // 自动播放策略
                    .setEnableUserControl(false) // 用户控制
                    .build();


            // Unlike the request settings in FeedLoader, these enable the detail page. Every media
            // listener callback below is left empty.
            nativeAd.bindMediaView((MediaAdView) mediaView, videoSettings, new NativeAdMediaListener() {
                @Override
                public void a() {
                }

                @Override
                public void b() {
                }

                @Override
                public void c() {
                }

                @Override
                public void d() {
                }

                @Override
                public void e() {

                }

                @Override
                public void f() {

                }

                @Override
                public void g() {

                }

                @Override
                public void h() {

                }

                @Override
                public void i() {

                }

                @Override
                public void a(AdError adError) {

                }

                @Override
                public void a(int i) {

                }
            });
        }
    }

    @Override
    public void render(IMaterialView materialView, MaterialViewSpec spec, IMaterialInteractionListener listener) {
        // A dialog in the spec takes precedence; otherwise the activity is resolved from
        // spec.context, and if neither is set nothing is attached.
        if(spec.dialog != null) {
            nativeAd.attach(spec.dialog);
        } else if(spec.context != null){
            Activity activity = ContextHelper.getActivity(spec.context);
            nativeAd.attach(activity);
        }
        super.render(materialView, spec, listener);
        // container is set only once registerView has run, so rendering before registration skips
        // the logo handling.
        if (container != null) {
            //对一些广告不显示标识的广告，手动加上标识
            hideAdLogo(container, materialView.getMediaView());
        }
    }

    @Override
    public void resumeVideo() {
        nativeAd.resumeVideo();
    }

    @Override
    public int getAdvType() {
        return 7;
    }

    @Override
    public List<Image> getImageList() {
        return null;
    }

    @Override
    public String getSource() {
        return "聚合";
    }

  /**
   * 隐藏广告的标识，并把标识图片放到 media 的标签视图上
   *
   * @param mediaAdView bindView 返回的广告容器
   * @param media 显示标识的媒体视图
   */
  private void hideAdLogo(ViewGroup mediaAdView, final IMediaView media) {
        // Expects the container's first child to be a ViewGroup. If it is not, or anything else
        // throws, the catch below ends the work, and any logos already hidden stay hidden.
        try {
            ViewGroup viewGroup = (ViewGroup) mediaAdView.getChildAt(0);

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                // Every ImageView child is hidden, and 500 ms later its drawable is copied into
                // the label view, so with two logos each one overwrites the label in turn.
                if (viewGroup.getChildAt(i) instanceof ImageView) {
                    final ImageView logo = (ImageView) viewGroup.getChildAt(i);
                    logo.setVisibility(View.GONE);
                    logo.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This runs outside the surrounding try, so an exception here, such as
                            // from a null label view, is not caught by it.
                            media.getLabelView().setImageDrawable(logo.getDrawable());
                        }
                    }, 500);

                }

            }
        } catch (Exception e) {

        }
    }

  /**
   * 处理点击下载及展示 回调
   */
  private class NativeAdListenerImpl implements NativeAdListener {
        /**
         * Calls onPause2 on the base listener when one is set; b below does the same with
         * onResume2.
         */
        @Override
        public void a() {

            AdLifecycleListener listener = getListener();
            if (listener != null) {
                listener.onPause2();
            }
        }

        @Override
        public void b() {
            AdLifecycleListener listener = getListener();
            if (listener != null) {
                listener.onResume2();
            }
        }

        @Override
        public void a(AdError adError) {

        }

    // 下载状态变化
    @Override
    public void c() {

      // Each live weak listener triggers a fresh read of getAppStatus and its own
      // setDownloadStatus call. Cleared references are skipped, and a null set returns early.
      HashSet<WeakValue<IDownloadListener>> downloadListeners = getDownloadListeners();
      if (downloadListeners == null) {
        return;
      }
        for (WeakValue<IDownloadListener> weakValue : downloadListeners) {
        IDownloadListener c = weakValue.get();
        if (c == null) {
            continue;
        }
            // For example, status 4 with progress 40 stores DownloadStatus(2, 40) and calls
            // onDownloadActive(40). Status 2 stores (1, 0) without notifying anyone, and any
            // status other than 0, 1, 2, 4 or 8 does nothing.
            int status = nativeAd.getAppStatus();
            if (status == 0) {
                // 未下载
                DownloadStatus downloadStatus = new DownloadStatus(1, 0);
                setDownloadStatus(downloadStatus);
                c.onIdle();
            } else if (status == 1) {
                // 已安装
                DownloadStatus downloadStatus = new DownloadStatus(4, 100);
                setDownloadStatus(downloadStatus);
                c.onInstalled();
            } else if (status == 2) {
                DownloadStatus downloadStatus = new DownloadStatus(1, 0);
                setDownloadStatus(downloadStatus);
            } else if (status == 4) {
                int progress = nativeAd.getProgress();
                // 下载中
                DownloadStatus downloadStatus = new DownloadStatus(2, progress);
                setDownloadStatus(downloadStatus);
                c.onDownloadActive(progress);
            } else if (status == 8) {
                // 下载完成
                DownloadStatus downloadStatus = new DownloadStatus(3, 100);
                setDownloadStatus(downloadStatus);
                c.onDownloadFinished();
            }
        }
    }

    }

    @Override
    public void loadImage2(ImageView image, int placeholder) {

    }
}
