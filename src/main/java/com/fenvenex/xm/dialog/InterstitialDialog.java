/*
 * Builds a centred, non-cancelable interstitial ad dialog from an AdInfo and forwards its events
 * to an InterstitialAd listener. The constructor runs setupViews once. That call sizes the window,
 * binds views through a view holder, loads images via the host image loader and chooses between
 * two description layouts. It also registers the clickable views with the ad so clicks and
 * impressions reach the listener. For download ads, an InstallProgressTextListener is attached to
 * the ad detail and rewrites the action button text as the download state changes.
 */
package com.fenvenex.xm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostApi;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.shadow.widget.XMContainer;
import com.fenvenex.xm.AdMaterial2;
import com.fenvenex.xm.InterstitialAd;
import com.fenvenex.xm.NativeAd;
import com.fenvenex.xm.ad.AdInfo;
import com.fenvenex.xm.download.AdCallback;
import com.fenvenex.xm.view.RatingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class InterstitialDialog extends Dialog {
    private Context context;
    private AdInfo adInfo;
    private InterstitialAd.InterstitialListener interactionListener;
    /**
     * Holds the download callback attached to the ad detail for download ads; it stays null for
     * other ads.
     */
    private AdCallback installProgressListener;
    private InterstitialViewHolder holder;

    public InterstitialDialog(@NonNull Context context, AdInfo adInfo, InterstitialAd.InterstitialListener interactionListener) {
        super(context, R.style.InterstitialStyle);
        this.context = context;
        this.adInfo = adInfo;
        this.interactionListener = interactionListener;
        setupViews();
    }

    private void setupViews() {
        final HostApi hostApi = HostDelegate.getInstance();

        setContentView(R.layout.xm_interstitial_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window width is five sixths of the screen width; a 1080 px screen gives 900 px.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 5F / 6);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        final XMContainer container = findViewById(R.id.xm_container);

        holder = new InterstitialViewHolder(container);

        // Neither outside touches nor back close the dialog, so only the close button does.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }

                dismiss();
            }
        });

        // Only the first image in the list is used; with no images the cover keeps its layout size
        // and loads nothing.
        final List<AdMaterial2> materials = adInfo.getImageList();
        if (null != materials && materials.size() > 0) {
            final AdMaterial2 material = materials.get(0);
            final String imageUrl = material.getUrl();
            // Posted so the cover has been measured before its height is derived from its width.
            holder.coverImage.post(new Runnable() {
                @Override
                public void run() {

                    // 高：宽
                    float imageRatio = 9.0f / 16;
                    // Known dimensions override the 9:16 default: a 1280x720 material gives
                    // 720/1280 = 0.5625, and a zero or negative size keeps the default.
                    if (material.getWidth() > 0 && material.getHeight() > 0) {
                        imageRatio = material.getHeight() / (material.getWidth() * 1.0f);
                    }

                    // 根据宽高比设置写真高度
                    int imageWidth = holder.coverImage.getMeasuredWidth();
                    // If the cover has not been laid out yet, its width is 0 and the height is
                    // left unchanged; a width of 900 with ratio 0.5625 gives a height of 506.
                    if (imageWidth > 0) {
                        ViewGroup.LayoutParams lp = holder.coverImage.getLayoutParams();
                        lp.height = (int) (imageWidth * imageRatio);
                        holder.coverImage.setLayoutParams(lp);
                    }

                    // The image loads only when the host accepts the URL; otherwise the cover
                    // stays empty at its computed size.
                    if (hostApi.hasPermission(imageUrl)) {
                        hostApi.getImageLoader().loadImage(context, holder.coverImage, imageUrl);
                    }
                }
            });
        }

        String label = adInfo.getDetail().getLabelUrl();
        if (hostApi.hasPermission(label)) {
            hostApi.getImageLoader().loadImage(context, holder.labelImage, label);
        }

        // The icon URL decides the layout: when the host accepts it, the icon, description and
        // rating row are shown; otherwise that row is hidden and the plain description layout is
        // shown instead.
        String icon = adInfo.getDetail().getIconUrl();
        if (hostApi.hasPermission(icon)) {
            hostApi.getImageLoader().loadImage(context, holder.iconImage, icon);
            holder.descText.setText(adInfo.getDesc());
            // The rating is truncated to an int and shown out of 5; a rating below 1 falls back to
            // 5, since 0.7 truncates to 0.
            int rate = (int) adInfo.getDetail().getRating();
            if (rate <= 0) {
                rate = 5;
            }
            holder.ratingView.setRating("5", rate + "");
        } else {
            holder.descLayout.setVisibility(View.GONE);
            holder.descLayout2.setVisibility(View.VISIBLE);
            holder.descText2.setText(adInfo.getDesc());
        }

        holder.titleText.setText(adInfo.getTitle());

        // Download ads get a progress listener that drives the action label, while other ads show
        // a static details label.
        if (adInfo.isDownloadAd()) {
            installProgressListener = new InstallProgressTextListener(holder.actionText);
            adInfo.getDetail().setDownloadListener(installProgressListener);
            holder.actionText.setText("立即下载");
        } else {
            holder.actionText.setText("查看详情");
        }

        // Both description layouts are registered, so whichever one is visible is clickable; the
        // close button is not in the list and only closes the dialog.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(holder.coverImage);
        clickableViews.add(holder.descLayout);
        clickableViews.add(holder.descLayout2);
        clickableViews.add(holder.titleText);
        clickableViews.add(holder.actionText);
        // The same list is passed twice. Ordinary clicks and creative clicks are both reported to
        // the listener as onAdClick, and impressions as onAdShow.
        adInfo.registerViewForInteraction(container, clickableViews, clickableViews, new NativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, NativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onCreativeClicked(View view, NativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void onAdShow(NativeAd ad) {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }
        });
    }

    /**
     * Looks up each child view once from the container so setupViews can refer to them by field.
     */
    private class InterstitialViewHolder {
        private View root;

        private ImageView closeButton;

        private ImageView coverImage;

        private ImageView labelImage;

        private View descLayout;
        private ImageView iconImage;
        private TextView descText;
        private RatingView ratingView;

        private View descLayout2;
        private TextView descText2;

        private TextView titleText;

        private TextView actionText;

        public InterstitialViewHolder(View root) {
            this.root = root;
            closeButton = root.findViewById(R.id.xm_iv_close);

            coverImage = root.findViewById(R.id.xm_iv);
            labelImage = root.findViewById(R.id.xm_iv_label);

            descLayout = root.findViewById(R.id.layout_desc);
            iconImage = root.findViewById(R.id.adv_icon_view);
            descText = root.findViewById(R.id.adv_desc_view);
            ratingView = root.findViewById(R.id.rating_view);

            descLayout2 = root.findViewById(R.id.layout_desc2);
            descText2 = root.findViewById(R.id.adv_desc_view2);

            titleText = root.findViewById(R.id.adv_title_view);

            actionText = root.findViewById(R.id.adv_action_view);
        }
    }

    /**
     * Static, with a weak TextView reference, so download callbacks that outlive the dialog do not
     * keep its views alive. Each callback returns silently once the view has been collected.
     */
    private static class InstallProgressTextListener implements AdCallback {
        private WeakReference<TextView> textRef;

        /**
         * The last progress written and when it was written, used to throttle onDownloading
         * updates.
         */
        private int lastProgress;
        private long lastUpdateTime;

        public InstallProgressTextListener(TextView tv) {
            textRef = new WeakReference<>(tv);
        }

        @Override
        public void onIdle() {
            if (textRef == null) {
                return;
            }

            TextView tv = textRef.get();
            if (tv == null) {
                return;
            }

            tv.setText("立即下载");
        }

        @Override
        public void onDownloadFinished() {
            if (textRef == null) {
                return;
            }

            TextView tv = textRef.get();
            if (tv == null) {
                return;
            }

            tv.setText("安装应用");
        }

        @Override
        public void onInstalled() {
            if (textRef == null) {
                return;
            }

            TextView tv = textRef.get();
            if (tv == null) {
                return;
            }

            tv.setText("打开应用");
        }

        @Override
        public void onDownloading(int progress) {
            if (textRef == null) {
                return;
            }

            TextView tv = textRef.get();
            if (tv == null) {
                return;
            }

            long now = System.currentTimeMillis();
            // Redraws only when progress has changed and more than 100 ms have passed since the
            // last redraw, except that 100% always redraws; 41% arriving 50 ms after 40% is
            // skipped.
            if (progress == 100 || (progress != lastProgress && now - lastUpdateTime > 100)) {
                lastUpdateTime = now;
                lastProgress = progress;
                tv.setText("下载中" + progress + "%");
            }
        }

        @Override
        public void onDownloadPaused(int progress) {
            if (textRef == null) {
                return;
            }

            TextView tv = textRef.get();
            if (tv == null) {
                return;
            }

            tv.setText("继续下载");
        }


        @Override
        public void onDownloadFailed(int progress) {
            if (textRef == null) {
                return;
            }

            TextView tv = textRef.get();
            if (tv == null) {
                return;
            }

            tv.setText("立即下载");
        }
    }
}
