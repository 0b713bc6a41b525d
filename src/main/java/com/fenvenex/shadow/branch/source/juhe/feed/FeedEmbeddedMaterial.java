/*
 * Adapts one native ad record from the analytics SDK to the host's embedded-material interface,
 * reading text, images and type from the record on demand. Display goes through registerView and
 * then render. registerView binds the host's views to the record, keeps the returned container
 * and, for video ads, binds a lazily created MediaAdView. render attaches the record to the spec's
 * dialog or activity and calls the base class. It then hides logo ImageViews in the kept container
 * and copies their drawable to the media view's label. A private listener turns SDK events into
 * lifecycle callbacks and into download-status updates for each live download listener.
 */
package com.fenvenex.shadow.branch.source.juhe.feed;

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
import com.fenvenex.shadow.mediation.source.EmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.Image;

import common.base.util.context.ContextHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class FeedEmbeddedMaterial extends EmbeddedMaterial {
    /**
     * Source of all content; set once in the constructor and never reassigned.
     */
    private NativeAdData adData;
    /**
     * Created at most once by getTemplateMediaView and reused afterwards.
     */
    private MediaAdView mediaAdView;
    /**
     * Returned by the SDK's bindView in registerView; render skips logo hiding while it is unset.
     */
    private ViewGroup container;

    public FeedEmbeddedMaterial(NativeAdData ad) {
        // The base class receives settings built from this record's title, description, icon URL
        // and image URL.
        super(NativeMaterialFactory.toMaterial(ad));
        adData = ad;
    }

    @Override
    public String getDesc() {
        // getDesc and getTitle both pass the title first and the description second, but to
        // different host helpers, so which text each returns depends on those helpers.
        String title = adData.getTitle();
        String desc = adData.getDesc();
        return HostDelegate.getInstance().getStringOrDefault(title, desc);
    }

    @Override
    public List<Image> getImageList() {
        List<String> list = adData.getImageList();
        // Without an image list, a one-element list holding getImageUrl's value is returned, so
        // callers always get at least one entry; both branches pass 0 for width and height.
        if (list == null || list.isEmpty()) {
            List<Image> imgList = new ArrayList<>(1);
            imgList.add(new Image(adData.getImageUrl(), 0, 0));
            return imgList;
        } else {
            List<Image> imgList = new ArrayList<>(list.size());
            for (String img : list) {
                imgList.add(new Image(img, 0, 0));
            }
            return imgList;
        }
    }

    @Override
    public void loadImage2(ImageView imageView, int index) {
    }

    @Override
    public int getMaterialType() {
        // Video takes precedence, so a video ad that also has images still returns 5. Otherwise a
        // non-empty image list gives 4 and anything else gives 3, recomputed from the record on
        // each call.
        if (adData.isVideoAd()) {
            return 5;
        } else if (adData.getImageList() != null && !adData.getImageList().isEmpty()) {
            return 4;
        } else {
            return 3;
        }
    }

    @Override
    public int getAdvType() {
        return 7;
    }

    @Override
    public String getSource() {
        return "\u805a\u5408";
    }

    @Override
    public View getTemplateMediaView(Context ac) {
        // The cached view is returned on every later call, even when the context differs from the
        // first one.
        if (mediaAdView != null) {
            return mediaAdView;
        }

        // Only video records get a media view, full width with wrapped height. Image and text ads
        // return null, which makes registerView skip media binding.
        if (getMaterialType() == 5) {
            mediaAdView = new MediaAdView(ac);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mediaAdView.setLayoutParams(lp);
            return mediaAdView;
        }
        return null;
    }

    @Override
    public String getTitle() {
        String title = adData.getTitle();
        String desc = adData.getDesc();
        return HostDelegate.getInstance().getStringParam(title, desc);
    }

    @Override
    public boolean isDownload() {
        // Download-style ads are exactly the records the SDK marks as app ads.
        return adData.isAppAd();
    }

    @Override
    public void pauseVideo() {
        adData.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        adData.resumeVideo();
    }

    @Override
    public void bindView(IMaterialView adView) {
    }

    @Override
    public void onResume() {
        adData.resume();
    }

    @Override
    public void onPause() {
        // onPause stops the video rather than pausing it, unlike pauseVideo.
        adData.stopVideo();
    }

    @Override
    public void registerView(Context context, ViewGroup view, List<View> titleViews, List<View> imgs, View actionButton, IMaterialInteractionListener listener) {
        setAdListener(new EmbeddedInteractionWrapper(this, listener));

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        NativeAdListener nativeAdListener = new NativeListener();
        // The SDK wraps the host view and returns a container, which is kept so render can hide
        // logos inside it.
        container = (ViewGroup) adData.bindView(view, null, lp, titleViews, actionButton, nativeAdListener);

        // For video records this creates the media view during registration; later calls,
        // including any from the base class, get the same view.
        View templateMediaView = getTemplateMediaView(context);
        if (templateMediaView != null) {
            // Registered video autoplays muted, with the detail page on and no user controls; the
            // loader's request settings differ by turning off the detail page and the progress
            // bar.
            VideoSettings settings = new VideoSettings.Builder()
                    .setAutoPlayMuted(true)
                    .setEnableDetailPage(true)
                    .setAutoPlayPolicy(1)
                    .setEnableUserControl(false).build();
            // Every media callback is empty, so video progress and errors are not forwarded to the
            // host.
            adData.bindMediaView((MediaAdView) templateMediaView, settings, new NativeAdMediaListener() {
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
                public void a(AdError error) {
                }

                @Override
                public void a(int state) {
                }
            });
        }
    }

    @Override
    public void render(IMaterialView imv, MaterialViewSpec spec, IMaterialInteractionListener iml) {
        // A dialog takes priority over the context. A context is first mapped to an activity by
        // ContextHelper, and with neither set nothing is attached.
        if (spec.dialog != null) {
            adData.attach(spec.dialog);
        } else if (spec.context != null) {
            Activity activity = ContextHelper.getActivity(spec.context);
            adData.attach(activity);
        }
        // Logos are hidden only after the base render, and only once registerView has stored a
        // container.
        super.render(imv, spec, iml);
        if (container != null) {
            hideLogoImages(container, imv.getMediaView());
        }
    }

    /**
     * Handles SDK events for the bound ad. a() calls destroy and then reports onPause2, a(AdError)
     * is ignored, b() reports onResume2, and c() refreshes the download status.
     */
    private class NativeListener implements NativeAdListener {
        @Override
        public void a() {
            destroy();
            AdLifecycleListener listener = getListener();
            if (listener != null) {
                listener.onPause2();
            }
        }

        @Override
        public void a(AdError error) {

        }


        @Override
        public void b() {
            AdLifecycleListener listener = getListener();
            if (listener != null) {
                listener.onResume2();
            }
        }

        @Override
        public void c() {
            // A null set ends the update without touching the stored status.
            HashSet<WeakValue<IDownloadListener>> listeners = getDownloadListeners();
            if (listeners == null) {
                return;
            }

            // The status is read and stored once per live listener, so with no live listeners the
            // stored DownloadStatus stays unchanged; collected weak entries are skipped.
            for (WeakValue<IDownloadListener> wr : listeners) {
                IDownloadListener listener = wr.get();
                if (listener == null) {
                    continue;
                }

                final int appStatus = adData.getAppStatus();
                // Code 0 stores (1, 0) and calls onIdle, and 1 stores (4, 100) and calls
                // onInstalled. Code 2 stores (1, 0) with no callback. Code 4 stores (2, current
                // progress) and calls onDownloadActive, so progress 37 gives (2, 37). Code 8
                // stores (3, 100) and calls onDownloadFinished, and any other code changes
                // nothing.
                if (appStatus == 0) {
                    DownloadStatus status = new DownloadStatus(1, 0);
                    setDownloadStatus(status);
                    listener.onIdle();
                } else if (appStatus == 1) {
                    DownloadStatus status = new DownloadStatus(4, 100);
                    setDownloadStatus(status);
                    listener.onInstalled();
                } else if (appStatus == 2) {
                    DownloadStatus status = new DownloadStatus(1, 0);
                    setDownloadStatus(status);
                } else if (appStatus == 4) {
                    int progress = adData.getProgress();
                    DownloadStatus status = new DownloadStatus(2, progress);
                    setDownloadStatus(status);
                    listener.onDownloadActive(progress);
                } else if (appStatus == 8) {
                    DownloadStatus status = new DownloadStatus(3, 100);
                    setDownloadStatus(status);
                    listener.onDownloadFinished();
                }
            }
        }
    }

    /**
     * Looks only at the direct children of the container's first child. Each ImageView there is
     * hidden at once, and 500 ms later its drawable is copied to the media view's label view. Any
     * exception, such as a first child that is not a ViewGroup or a missing label view, ends the
     * work quietly.
     */
    private void hideLogoImages(ViewGroup container, final IMediaView mediaView) {
        try {
            final ViewGroup rootLayout = (ViewGroup) container.getChildAt(0);
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                if (rootLayout.getChildAt(i) instanceof ImageView) {
                    final ImageView logoView = (ImageView) rootLayout.getChildAt(i);
                    logoView.setVisibility(View.GONE);
                    logoView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mediaView.getLabelView().setImageDrawable(logoView.getDrawable());
                            } catch (Exception e) {
                            }
                        }
                    }, 500);
                }
            }
        } catch (Exception e) {
        }
    }
}
