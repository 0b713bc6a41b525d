/*
 * Dialog cover for landscape style 4. It shows the ad icon, a star rating and a people count. The
 * download area goes to actionHelper.trackView in initView and again in onComplete, skipped when
 * actionHelper is null.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.RatingView;
import com.fenvenex.xm.view.reward.RewardCallback;

/**
 * desc   : 样式h4布局实现
 */
public class CoverStyleH4Rating extends BaseCoverView {

    private LinearLayout downloadLayout;

    public CoverStyleH4Rating(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.xm_reward_dialog_cover_style_h_4;
    }

    @Override
    protected void initView(View parent, AdBase ad) {
        // No null guard, so parent and ad must both be non-null.
        final ImageView iconView = parent.findViewById(R.id.xm_iv_icon);
        XMSdkManager.getInstance().loadImage3(parent.getContext(), iconView, ad.getImageUrl());

        RatingView ratingView = parent.findViewById(R.id.xm_rs_starts);
        // Both arguments are strings, the score converted by appending it to an empty string.
        ratingView.setRating("5", ad.getScore() + "");
        TextView numView = parent.findViewById(R.id.xm_tv_people_num);
        numView.setText("" + ad.getPeopleNum());

        downloadLayout = parent.findViewById(R.id.xm_ll_download);
        if (actionHelper != null) {
            actionHelper.trackView(downloadLayout);
        }
    }

    @Override
    public void onComplete() {
        // Second tracking of the download area when playback completes.
        if (actionHelper != null) {
            actionHelper.trackView(downloadLayout);
        }
    }

    /**
     * Reuses the style 3 voice drawables; the annotation marks the result as a drawable resource
     * id.
     */
    @DrawableRes
    @Override
    protected int getVoiceIconRes(boolean voiceOff) {
        return voiceOff ? R.drawable.ad_reward_ic_voice_on_style3 : R.drawable.ad_reward_ic_voice_off_style3;
    }
}
