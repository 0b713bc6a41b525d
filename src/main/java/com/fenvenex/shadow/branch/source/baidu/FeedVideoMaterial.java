/*
 * Adapts a Baidu NativeResponse into an embedded portrait-video material, building its settings
 * from the response through NativeSettingsFactory at construction. registerView sends container
 * clicks to the response and turns the SDK's interaction callbacks into lifecycle and
 * download-listener events. render runs the base rendering and then configures and starts the
 * single FeedPortraitVideoView. That view is only ever created by getTemplateMediaView, so render
 * and any host code that asks for the media view get the same instance.
 */
package com.fenvenex.shadow.branch.source.baidu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedPortraitVideoView;
import com.fenvenex.mediation.R;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.IDownloadListener;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.source.AbstractEmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.EmbeddedMaterial;
import com.fenvenex.shadow.mediation.source.Image;
import com.fenvenex.shadow.base.WeakValue;

import java.util.HashSet;
import java.util.List;

public class FeedVideoMaterial extends AbstractEmbeddedMaterial {
    /**
     * Source of every value and interaction this material exposes; set once in the constructor.
     */
    private NativeResponse response;

    public FeedVideoMaterial(NativeResponse response) {
        super(NativeSettingsFactory.create(response));
        this.response = response;
    }

    /**
     * Created lazily on the first getTemplateMediaView call and reused, so it keeps the context of
     * that first call.
     */
    private FeedPortraitVideoView videoView;

    @Override
    public View getTemplateMediaView(Context context) {
        if (videoView == null) {
            videoView = new FeedPortraitVideoView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            videoView.setLayoutParams(params);
        }
        return videoView;
    }

    @Override
    public String getMaterialId() {
        // Two responses with the same eCPM level string therefore report the same material id.
        return response.getECPMLevel();
    }

    @Override
    public boolean isDownload() {
        return response.isDownloadApp();
    }

    @Override
    public int getAdvType() {
        return 8;
    }

    /**
     * Does nothing; interaction wiring happens in registerView and playback setup in render.
     */
    @Override
    public void bindView(IMaterialView container) {

    }

    @Override
    public int getMaterialType() {
        return 15;
    }

    @Override
    public List<Image> getImageList() {
        // Returns null rather than an empty list, so callers must check for null before iterating.
        return null;
    }

    @Override
    public void registerView(Context context, final ViewGroup container, final List<View> clickViews, final List<View> creativeViews, final View closeView, IMaterialInteractionListener listener) {
        setAdListener(new EmbeddedMaterial.EmbeddedInteractionWrapper(this, listener));
        destroy();

        // A click anywhere on the container is passed to the response together with that
        // container.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                response.handleClick(container);
            }
        });

        // Callback a maps to onPause2 and b to onResume2 on the current lifecycle listener. c
        // recomputes the download state for every live download listener, and d does nothing.
        response.registerViewForInteraction(container, new NativeResponse.AdInteractionListener() {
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
            public void c() {
                // A null set means no download listener was ever added; entries whose weak value
                // was collected are skipped below.
                HashSet<WeakValue<IDownloadListener>> listeners = getDownloadListeners();
                if (listeners == null) {
                    return;
                }
                for (WeakValue<IDownloadListener> value : listeners) {
                    IDownloadListener listener = value.get();
                    if (listener == null) {
                        continue;
                    }
                    // The status is read again for each listener. 0 to 100 gives DownloadStatus(2,
                    // progress) and onDownloadActive, so 42 gives (2, 42). 101 gives (3, 100) and
                    // onDownloadFinished, and 103 gives (4, 100) and onInstalled. Any other value,
                    // such as 102 or -1, gives (1, 0) with no listener call.
                    int progress = response.getDownloadStatus();
                    if (progress >= 0 && progress <= 100) {
                        DownloadStatus status = new DownloadStatus(2, progress);
                        setDownloadStatus(status);
                        listener.onDownloadActive(progress);
                    } else if (progress == 101) {
                        DownloadStatus status = new DownloadStatus(3, 100);
                        setDownloadStatus(status);
                        listener.onDownloadFinished();
                    } else if (progress == 103) {
                        DownloadStatus status = new DownloadStatus(4, 100);
                        setDownloadStatus(status);
                        listener.onInstalled();
                    } else {
                        DownloadStatus status = new DownloadStatus(1, 0);
                        setDownloadStatus(status);
                    }
                }
            }

            @Override
            public void d() {
            }


        });
    }

    @Override
    public void loadImage2(ImageView imageView, int i) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            // i equal to 1 selects the round label drawable and any other value the plain one; a
            // null image view is ignored.
            imageView.setImageResource(1 == i ? R.drawable.xm_label_bd_plus_round : R.drawable.xm_label_bd_plus);
        }
    }

    @Override
    public void render(IMaterialView view, MaterialViewSpec spec, IMaterialInteractionListener listener) {
        // Base rendering runs first. The video view then gets a 1 dp gray progress bar on black,
        // receives the response and starts playing.
        super.render(view, spec, listener);
        View contentView = getTemplateMediaView(spec.context);
        if (contentView != null) {
            FeedPortraitVideoView videoView = (FeedPortraitVideoView) contentView;
            videoView.setShowProgress(true);
            videoView.setProgressBarColor(Color.GRAY);
            videoView.setProgressBackgroundColor(Color.BLACK);
            videoView.setProgressHeightInDp(1);
            // The cast requires the response to be an XAdNativeResponse; any other NativeResponse
            // type throws ClassCastException here.
            videoView.setAdData((XAdNativeResponse) response);

            videoView.play();
        }
    }
}
