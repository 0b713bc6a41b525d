/*
 * Hosts the video player fragment in a translucent window, built from the ad that AdManager
 * currently holds. onCreate creates the fragment from the current ad's play URL and reports any
 * failure to the manager's listener. The back key goes to the fragment first. finish drops the
 * listener and releases the manager, so the shared ad state does not outlive this screen.
 */
package cn.m4399.ad.advert.video;

import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cn.m4399.ad.R;
import cn.m4399.ad.advert.AdManager;
import cn.m4399.ad.component.BackPressHandler;
import cn.m4399.ad.support.FragmentFactory;
import cn.m4399.ad.support.Logger;

/**
 * Rewarded video ad playing activity
 */
public class VideoActivityLand extends FragmentActivity {

    private AdManager getAdManager() {
        return AdManager.getInstance();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every finish, including the player fragment's quit path, so listener and manager
        // state end together with this screen.
        getAdManager().setListener(null);
        getAdManager().release();
    }

    @Override
    public void onBackPressed() {
        // Give the back key to the player fragment
        Fragment playerPresenter = getSupportFragmentManager().findFragmentById(R.id.m4399ad_id_activity_video_main);
        // A fragment that implements BackPressHandler can consume the key; otherwise the default
        // back handling runs.
        if (playerPresenter instanceof BackPressHandler) {
            if (((BackPressHandler) playerPresenter).consumeBackPress()) {
                // Handled by presenter
                return;
            }
        }

        // Or handled by me or OS
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.m4399ad_activity_video_main);

        // Show the presenter
        try {
            // getCurrentAd is dereferenced directly, so a null current ad throws and is reported
            // through the catch below as a general video error.
            Fragment playerPresenter = FragmentFactory.create(getAdManager().getCurrentAd().playUrl);
            // commitAllowingStateLoss lets the replace go through even if state was already saved,
            // where commit would throw. A null fragment is reported as a player-start failure.
            if (null != playerPresenter) {
                // Launched
                getSupportFragmentManager().beginTransaction().setTransition(
                        FragmentTransaction.TRANSIT_FRAGMENT_FADE).replace(
                        R.id.m4399ad_id_activity_video_main, playerPresenter).commitAllowingStateLoss();

                Logger.debug("=======> Video player activity launched");
            } else {
                // Not launched
                ErrorNotifier.reportError(getAdManager().getListener(),
                        R.string.m4399ad_error_show_video_player);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorNotifier.reportError(getAdManager().getListener(),
                    R.string.m4399ad_error_video_normal);
        }
    }
}
