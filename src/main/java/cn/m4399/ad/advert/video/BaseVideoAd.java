/*
 * Base for video presenters that play in a separate activity. show pushes the listener, material,
 * archetype, instant flag, player fragment class and caller orientation into the shared AdManager,
 * then starts the activity the subclass picks. The player activity reads that state back, so
 * configuration must come before startActivity.
 */
package cn.m4399.ad.advert.video;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdArchetype;
import cn.m4399.ad.advert.AdManager;
import cn.m4399.ad.advert.material.AdMaterial;
import cn.m4399.ad.api.AdListener;
import cn.m4399.ad.api.VideoAdListener;
import cn.m4399.ad.api.VideoAdPresenter;
import cn.m4399.ad.support.Logger;

public abstract class BaseVideoAd implements VideoAdPresenter {
    protected AdMaterial material;
    protected AdArchetype archetype;
    protected boolean showInstantly;

    abstract protected Class<? extends Fragment> getFragmentClass();
    abstract protected Class<? extends Activity> getActivityClass(Activity act);

    public BaseVideoAd(AdMaterial material, AdArchetype archetype, boolean showInstantly) {
        this.material = material;
        this.archetype = archetype;
        this.showInstantly = showInstantly;
    }

    @Override
    public void show(Activity activity, AdListener listener) {
        // Configure
        AdManager adManager = AdManager.getInstance();
        adManager.setListener(listener);
        adManager.prepare(material, archetype, showInstantly, getFragmentClass());
        adManager.setOrientation(activity.getRequestedOrientation());

        // Activity
        Class<? extends Activity> activityClass = getActivityClass(activity);
        Intent activityIntent = new Intent(activity, activityClass);

        // Show it.
        try {
            Logger.info("======> Will start Media player " + activityClass.getName());
            // onLoaded fires right after the start request, not after playback begins. The
            // listener cast also sits inside the try, so a failure of either one is reported as a
            // player-start error.
            activity.startActivity(activityIntent);
            if (null != listener) {
                ((VideoAdListener) listener).onLoaded();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorNotifier.reportError(listener, R.string.m4399ad_error_show_video_player);
        }
    }

    @Override
    public void onClose() {
        // Only logs here; subclasses that hold state clear it after calling this.
        Logger.error("Ads presented in Activity do not support such method");
    }
}
