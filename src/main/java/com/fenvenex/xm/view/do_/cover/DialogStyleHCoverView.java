/*
 * Cover with an app icon, a rating row and a download area, using its own voice icons. Both
 * initView and onComplete pass the download area to actionHelper.track, so it is tracked at setup
 * and again when the ad completes.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.RatingView;
import com.fenvenex.xm.view.reward.RewardCallback;

public class DialogStyleHCoverView extends BaseCoverView {
    private LinearLayout downloadLayout;

    public DialogStyleHCoverView(Activity activity, AdBase adData, RewardCallback callback) {
        super(activity, adData, callback);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.xm_reward_dialog_cover_style_h_1;
    }

    @Override
    protected void initView(View rootView, AdBase adData) {
        if (rootView != null && adData != null) {
            XMSdkManager.getInstance().loadImage3(rootView.getContext(), (ImageView) rootView.findViewById(R.id.xm_iv_icon), adData.getIconUrl());
            ((RatingView) rootView.findViewById(R.id.xm_rs_starts)).setRating("5", "" + adData.getRating());
            this.downloadLayout = (LinearLayout) rootView.findViewById(R.id.xm_ll_download);
            if (this.actionHelper != null) {
                this.actionHelper.track(this.downloadLayout);
            }
        }
    }

    @Override
    public void onComplete() {
        if (this.actionHelper != null) {
            this.actionHelper.track(this.downloadLayout);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOn) {
        return voiceOn ? R.drawable.ad_reward_ic_voice_on_style3 : R.drawable.ad_reward_ic_voice_off_style3;
    }
}
