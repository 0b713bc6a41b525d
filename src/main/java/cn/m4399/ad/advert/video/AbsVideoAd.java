/*
 * Turns a video ad request into a launch of the full-screen player. Both loadAndShow and show
 * validate the listener and then go through showWithConfirm. That method may ask the user first
 * when AdManager requires a network confirmation, and it finally hands off to BaseVideoAd.show to
 * configure the shared AdManager and start the player activity. loadAndShow first reuses material
 * preloaded by MaterialLoader when the manager allows preloading, otherwise it flags the ad to
 * load and play at once. The nested Prototype is the archetype that builds presenters for a
 * material's channel.
 */
package cn.m4399.ad.advert.video;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LOCKED;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

import android.app.Activity;
import android.content.DialogInterface;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.AdFactory;
import cn.m4399.ad.advert.AdManager;
import cn.m4399.ad.advert.material.AdMaterial;
import cn.m4399.ad.advert.material.MaterialLoader;
import cn.m4399.ad.advert.material.VideoMaterial;
import cn.m4399.ad.api.AdCloseMode;
import cn.m4399.ad.api.AdListener;
import cn.m4399.ad.api.AdRequest;
import cn.m4399.ad.api.VideoAdListener;
import cn.m4399.ad.api.VideoAdPresenter;
import cn.m4399.ad.component.NetworkConfirmDialog;
import cn.m4399.ad.support.ActivityUtils;
import cn.m4399.ad.support.Logger;

public abstract class AbsVideoAd extends BaseVideoAd {
    public AbsVideoAd(AdMaterial builder, AdArchetype archetype, boolean showInstantly) {
        super(builder, archetype, showInstantly);
    }

    /**
     * A non-video listener is rejected with an exception before anything else, while a null
     * listener passes and errors then fall back to a toast or the log. When the SDK is not
     * initialised it stops early, using showError so the message is resolved from the given
     * activity.
     */
    public void loadAndShow(Activity activity, Prototype archetype, AdListener listener) {
        Logger.debug("======> Load and display video ad");
        checkListener(listener);
        if (!AdManager.getInstance().isSdkInited()) {
            Logger.debug("======> SDK not inited");
            ErrorNotifier.showError(activity, listener, R.string.m4399ad_error_context_invalid);
            return;
        }

        // Replaces any archetype given at construction and stamps it with the fixed channel from
        // AdFactory before it is used to look up preloaded material.
        this.archetype = archetype;
        this.archetype.withChannel(AdFactory.Ad4399.channel);
        // 是否有预加载好的 RDV 广告素材
        if (AdManager.getInstance().isPreloadable()) {
            VideoAdPresenter rdv = MaterialLoader.load(this.archetype);
            if (null != rdv) {
                Logger.debug("======> Has preloaded ad, will use it");
                // Only the material is taken from the preloaded presenter, which is cast to
                // AbsVideoAd, and showInstantly keeps its constructor value.
                this.material = ((AbsVideoAd) rdv).getVideoMaterial();
            } else {
                Logger.debug("======> No preloaded ad, will load one instantly and show");
                // With no material ready, showInstantly tells the player side to fetch and play
                // right away.
                this.showInstantly = true;
            }
        } else {
            Logger.debug("======> Not preloadable, will load one instantly and show");
            this.showInstantly = true;
        }

        showWithConfirm(activity, listener);
    }

    @Override
    public void show(Activity activity, AdListener listener) {
        checkListener(listener);
        showWithConfirm(activity, listener);
    }

    /**
     * Casts the shared material field, so a non-video material throws ClassCastException; after
     * onClose this returns null.
     */
    public VideoMaterial getVideoMaterial() {
        return (VideoMaterial) this.material;
    }

    @Override
    public void onClose() {
        super.onClose();

        // Clearing these after the base method drops this presenter's material and archetype, so a
        // later show would pass nulls to AdManager.prepare.
        this.archetype = null;
        this.material = null;
    }

    /**
     * An invalid activity is reported to the listener without showing any dialog.
     */
    private void showWithConfirm(Activity activity, final AdListener listener) {
        final Activity ctx = activity;
        if (ActivityUtils.isValid(ctx)) {
            if (AdManager.getInstance().isWifiConfirmRequired()) {
                // String resource ids for the dialog title, the accept action and the cancel
                // action, in the order NetworkConfirmDialog receives them.
                int[] askConfirm = new int[] { R.string.m4399ad_dialog_title_confirm_video,
                        R.string.m4399ad_action_display_ad, R.string.m4399ad_action_cancel_display };
                NetworkConfirmDialog.show(ctx, askConfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AbsVideoAd.super is needed from inside the anonymous class, and calling
                        // BaseVideoAd.show directly avoids re-entering this confirmation path
                        // through the overridden show. Any other button reports the denial to the
                        // listener instead.
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            // 接受播放
                            AbsVideoAd.super.show(ctx, listener);
                        } else {
                            // 取消播放
                            ErrorNotifier.reportError(listener,
                                    R.string.m4399ad_error_denied_for_non_wifi);
                        }
                    }
                });
            } else {
                super.show(ctx, listener);
            }
        } else {
            ErrorNotifier.reportError(listener, R.string.m4399ad_error_invalid_context);
        }
    }

    /**
     * Precondition for both entry points: BaseVideoAd.show later casts the listener to
     * VideoAdListener in order to call onLoaded.
     */
    private void checkListener(AdListener listener) {
        if (null == listener || (listener instanceof VideoAdListener)) {
            // valid listener
            return;
        }
        Logger.debug("Only VideoAdListener acceptable for Rewarded video here");
        throw new IllegalArgumentException("Only VideoAdListener acceptable for Rewarded video here");
    }

    @Override
    protected Class<? extends Activity> getActivityClass(Activity activity) {
        // Picks the player activity from the caller's requested orientation: the two landscape
        // values give VideoActivityLand, and every other value, including unspecified and locked,
        // gives VideoActivityPort.
        switch (activity.getRequestedOrientation()) {
            case SCREEN_ORIENTATION_LANDSCAPE:
            case SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
                return VideoActivityLand.class;
            case SCREEN_ORIENTATION_PORTRAIT:
            case SCREEN_ORIENTATION_SENSOR_PORTRAIT:
                return VideoActivityPort.class;
            case SCREEN_ORIENTATION_UNSPECIFIED:
            case SCREEN_ORIENTATION_LOCKED:
            default:
                return VideoActivityPort.class;
        }
    }

    /**
     * Archetype for video ads whose constructor sets a VideoCloseMode built with false. The with*
     * overrides return Prototype so that calls can be chained without a cast.
     */
    public static final class Prototype extends AdArchetype {
        public Prototype() {
            this.mAdCloseMode = new AdCloseMode.VideoCloseMode(false);
        }

        @Override
        public VideoAdPresenter incubate(AdMaterial builder) {
            // Presenters built here get showInstantly false, so they hold material to be shown
            // later, and the factory is chosen by the material's own channel.
            return AdFactory.fromChannel(builder.getChannel())
                    .newVideoAd(builder, this, false);
        }

        @Override
        public Prototype withCloseMode(AdCloseMode closeMode) {
            super.withCloseMode(closeMode);
            return this;
        }

        @Override
        public Prototype withRequest(AdRequest request) {
            super.withRequest(request);
            return this;
        }

        @Override
        public Prototype withUnitId(String cid) {
            super.withUnitId(cid);
            return this;
        }
    }
}
