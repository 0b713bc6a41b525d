/*
 * Reward float cover for style 3. It shows a rounded ad icon, a star rating, a people count, and a
 * download area handed to the inherited actionHelper. trackView gets the download area once in
 * initView and again in onComplete. Each call is skipped when actionHelper is null.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.util.PackageUtils;
import com.fenvenex.xm.view.RatingView;
import com.fenvenex.xm.view.reward.RewardCallback;

/**
 * desc   : 样式3布局实现
 */
public class CoverStyle3Rating extends BaseCoverView {

    private ImageView iconView;
    private RatingView ratingView;
    private LinearLayout downloadLayout;

    public CoverStyle3Rating(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style3;
    }

    @Override
    public void initView(View view, AdBase ad) {
        if (view == null || ad == null) {
            return;
        }
        iconView = view.findViewById(R.id.xm_iv_icon);
        downloadLayout = view.findViewById(R.id.xm_ll_download);
        // The rounded loader gets the radius value that PackageUtils.getCornerRadius returns for
        // 5.
        XMSdkManager.getInstance().loadRoundedImage(view.getContext(), iconView, ad.getImageUrl(), PackageUtils.getCornerRadius(5));

        if (actionHelper != null) {
            actionHelper.trackView(downloadLayout);
        }
        ratingView = view.findViewById(R.id.xm_rs_starts);
        // Both rating arguments are strings: the fixed "5" and the score appended to an empty
        // string. The people count below is turned into text the same way.
        ratingView.setRating("5", ad.getScore() + "");
        TextView numView = view.findViewById(R.id.xm_tv_people_num);
        numView.setText("" + ad.getPeopleNum());
    }

    @Override
    public void onComplete() {
        // Tracks the download area again when playback completes. downloadLayout is null if
        // initView returned early.
        if (actionHelper != null){
            actionHelper.trackView(downloadLayout);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOff) {
        // Style 3 drawables; a true voiceOff returns the voice_on one.
        return voiceOff ? R.drawable.ad_reward_ic_voice_on_style3 : R.drawable.ad_reward_ic_voice_off_style3;
    }
}
