/*
 * Serves as the base for in-feed ads: it answers the mediation getters from its AdSettings and
 * fills an IMaterialView with them. render lets the subclass bind the view, then writes title,
 * description and icon. It picks a media style through showMedia and isPriceValid, sets the action
 * text and download state, and hands the collected views to registerView together with the close
 * view and listener. Subclasses supply bindView and loadImage2. EmbeddedInteractionWrapper turns
 * lifecycle callbacks into show and click events, and extra key/value parameters are kept per
 * instance.
 */
package com.fenvenex.shadow.mediation.source;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.mediation.api.AdLifecycleListener;
import com.fenvenex.shadow.mediation.api.AdObject;
import com.fenvenex.shadow.mediation.api.AdSettings;
import com.fenvenex.shadow.mediation.api.DownloadStatus;
import com.fenvenex.shadow.mediation.api.IMaterialInteractionListener;
import com.fenvenex.shadow.mediation.display.BaseMaterialView;
import com.fenvenex.shadow.mediation.display.MaterialViewSpec;
import com.fenvenex.shadow.mediation.display.api.IInfoBar;
import com.fenvenex.shadow.mediation.display.api.IMaterialView;
import com.fenvenex.shadow.mediation.display.api.IMediaView;
import com.fenvenex.xm.AdModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class EmbeddedMaterial extends BaseMaterial implements IEmbeddedMaterial {

    protected AdSettings material;

    /**
     * getExtras returns this live map itself, so callers see later additions.
     */
    private final Map<String, String> extraParams = new HashMap<>();

    public EmbeddedMaterial(AdSettings material) {
        this.material = material;
    }

    // The material getters under the names the mediation interfaces declare.
    @Override
    public String getMaterialId() {
        return null;
    }

    /**
     * Several getters return another field: creative id is the sign, button text the remark, video
     * URL the create time, package name the scene, platform name the ad id, landing URL the app
     * id, and show style the weight.
     */
    @Override
    public String getCreativeId() {
        return getSign();
    }

    @Override
    public String getButtonText() {
        return getRemark();
    }

    @Override
    public String getVideoUrl() {
        return getCreateTime();
    }

    @Override
    public String getPackageName() {
        return getScene();
    }

    @Override
    public String getPlatformName() {
        return getAdId();
    }

    @Override
    public String getLandingUrl() {
        return getAppId();
    }

    @Override
    public int getShowStyle() {
        return getWeight();
    }

    @Override
    public String getSign() {
        return material != null ? material.getSign() : null;
    }

    /**
     * App name, description, icon URL and title read the settings' bid price, token, slot id and
     * placement respectively.
     */
    @Override
    public String getAppName() {
        return material != null ? material.getBidPrice() : null;
    }

    @Override
    public String getDesc() {
        return material != null ? material.getToken() : null;
    }

    @Override
    public String getIconUrl() {
        return material != null ? material.getSlotId() : null;
    }

    @Override
    public String getTitle() {
        return material != null ? material.getPlacement() : null;
    }

    @Override
    public String getAdId() {
        return material != null ? material.getAdId() : null;
    }

    @Override
    public String getAppId() {
        return material != null ? material.getAppId() : null;
    }

    @Override
    public int getWeight() {
        // Returns -1 without settings, which getShowStyle passes on.
        return material != null ? material.getWeight() : -1;
    }

    @Override
    public String getRemark() {
        return material != null ? material.getRemark() : null;
    }

    @Override
    public String getCreateTime() {
        return material != null ? material.getCreateTime() : null;
    }

    @Override
    public String getScene() {
        return material != null ? material.getScene() : null;
    }

    /**
     * Preconditions: getAdvContent must be non-null because its context is used for registration.
     * materialViewSpec must be non-null whenever a media view exists, because showMedia and the
     * label step read from it.
     */
    @Override
    public void render(IMaterialView container, MaterialViewSpec materialViewSpec,
                       IMaterialInteractionListener listener) {

        // bindView runs before any child view is read, so whatever the subclass sets up on the
        // container is seen by every step below.
        bindView(container);
        container.clearDirtyLabel();

        // Each touch stores its AdModel in adInfo, replacing the previous one.
        container.setBaseTouchListener(new BaseMaterialView.TouchListener() {
            @Override
            public void onTouch(AdModel e) {
                adInfo = e;
            }
        });

        TextView titleView = container.getTitleView();
        if (titleView != null) {
            titleView.setText(getTitle());
        }
        TextView descView = container.getDescView();
        if (descView != null) {
            descView.setText(getDesc());
        }

        ImageView iconView = container.getIconView();
        if (iconView != null) {
            String iconUrl = getIconUrl();
            // The icon URL is the settings' slot id. Nothing is loaded when it is null or empty.
            if (!TextUtils.isEmpty(iconUrl)) {
                HostDelegate.getInstance().getImageLoader().loadImage(iconView.getContext(), iconView, iconUrl);
            }
        }
        IMediaView mediaView = container.getMediaView();
        if (mediaView != null) {
            showMedia(mediaView, materialViewSpec);
        }

        // adc and adt receive the same views in the same order, except that the action button goes
        // into adt before adc. A null view is skipped in both lists.
        List<View> adc = new ArrayList<View>();
        List<View> adt = new ArrayList<View>();
        if (iconView != null) {
            adc.add(iconView);
            adt.add(iconView);
        }
        View titleBar = container.getTitleBar();
        if (titleBar != null) {
            adc.add(titleBar);
            adt.add(titleBar);
        }
        if (titleView != null) {
            adc.add(titleView);
            adt.add(titleView);
        }
        if (descView != null) {
            adc.add(descView);
            adt.add(descView);
        }

        if (mediaView != null) {
            View mediaRoot = mediaView.getRoot();
            if (mediaRoot != null) {
                adc.add(mediaRoot);
                adt.add(mediaRoot);
            }

            ImageView labelView = mediaView.getLabelView();
            if (labelView != null) {
                // The label image is left to the subclass, with the spec's labelStyle.
                loadImage2(labelView, materialViewSpec.labelStyle);
            }
        }

        TextView actionButton = container.getActionButton();
        if (actionButton != null) {
            actionButton.setText(isDownload() ? "立即下载" : "查看详情");
            adt.add(actionButton);
            adc.add(actionButton);
        }
        IInfoBar infoBar = container.getInfoBar();
        if (infoBar != null) {
            infoBar.setSource(getSource());
            // A downloadable ad keeps any status already set, or starts at DownloadStatus(1, 0),
            // and registers the info bar for updates. Otherwise the status is always reset to
            // DownloadStatus(-1, 0).
            if (isDownload()) {
                downloadStatus = downloadStatus != null
                        ? downloadStatus : new DownloadStatus(1, 0);
                registerDownloadListener(infoBar);
            } else {
                downloadStatus = new DownloadStatus(-1, 0);
            }
            infoBar.updateDownloadStatus(downloadStatus);
            // The info bar is added as a View, so an IInfoBar that is not a View fails this cast.
            adc.add((View) infoBar);
            adt.add((View) infoBar);
        }

        ViewGroup content = container.getAdvContent();
        // The wrapper is registered when present; otherwise the content view itself is registered.
        ViewGroup wrapper = container.getWrapper() != null ? container.getWrapper() : content;
        registerView(content.getContext(), wrapper,
                adc, adt, container.getCloseView(), listener);
    }

    public abstract void bindView(IMaterialView container);

    public abstract void loadImage2(ImageView labelView, int labelStyle);

    public void showMedia(IMediaView mediaView, MaterialViewSpec template) {
        int[] displayOrder = template.displayOrder;
        List<Integer> candidates = new ArrayList<Integer>();
        // style 8 is always tried first, then the configured order or style 1
        candidates.add(8);
        if (displayOrder != null && displayOrder.length > 0) {
            for (int i = 0; i < displayOrder.length; i++) {
                candidates.add(displayOrder[i]);
            }
        } else {
            candidates.add(1);
        }
        // Stops at the first style isPriceValid accepts; if none passes, the media view is left
        // untouched. Example: displayOrder {4, 1}, material type not 5, two images. Style 8 fails
        // on the type, 4 fails with fewer than three images, and 1 passes, so style 1 is shown.
        for (int i = 0; i < candidates.size(); i++) {
            int expectedStyle = candidates.get(i);
            if (isPriceValid(expectedStyle)) {
                mediaView.showAsStyle(expectedStyle, template, this);
                break;
            }
        }
    }

    /**
     * Styles 1 and 2 need at least one image, 4 needs at least three, 8 needs material type 5 and
     * 32 needs type 15; any other style is rejected. For styles 1, 2 and 4, getImageList must
     * return a non-null list, since only those branches call size().
     */
    @Override
    public boolean isPriceValid(int expectedStyle) {
        List<Image> mediaList = getImageList();
        if (expectedStyle == 1) {
            return mediaList.size() > 0;
        } else if (expectedStyle == 2) {
            return mediaList.size() > 0;
        } else if (expectedStyle == 4) {
            return mediaList.size() >= 3;
        } else if (expectedStyle == 8) {
            return getMaterialType() == 5;
        } else if (expectedStyle == 32) {
            return getMaterialType() == 15;
        }else {
            return false;
        }
    }

    @Override
    public String getExtraInfo() {
        return null;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void resumeVideo() {
    }

    @Override
    public void pauseVideo() {
    }

    @Override
    public Map<String, String> getExtras() {
        return extraParams;
    }

    /**
     * A pair with a null or empty key or value is ignored. A repeated key replaces the earlier
     * value.
     */
    @Override
    public void appendExtraParameters(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            extraParams.put(key, value);
        }
    }

    /**
     * onPause2 reports a show and onResume2 a click. All other callbacks do nothing, and a null
     * listener silences both.
     */
    public static class EmbeddedInteractionWrapper implements AdLifecycleListener {

        private IMaterialInteractionListener listener;
        private AdObject material;

        public EmbeddedInteractionWrapper(AdObject material, IMaterialInteractionListener listener) {
            this.material = material;
            this.listener = listener;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onPause2() {
            if (listener != null) {
                listener.onAdShow();
            }
        }

        @Override
        public void onResume2() {
            if (listener != null) {
                listener.onAdClick();
            }
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public boolean isDownload() {
        return false;
    }

    @Override
    public String getCornermark() {
        return null;
    }

    @Override
    public View getTemplateMediaView(Context mContext) {
        return null;
    }

}
