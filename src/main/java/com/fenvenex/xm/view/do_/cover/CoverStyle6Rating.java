/*
 * Reward float cover for style 6, matching style 3 apart from its layout. It shows a rounded icon,
 * a star rating and a people count, and passes the download area to actionHelper.trackView in
 * initView and again in onComplete. Both calls are skipped when actionHelper is null.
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
 * desc   : 样式6布局实现
 */
public class CoverStyle6Rating extends BaseCoverView {

    private ImageView iconView;
    private RatingView ratingView;
    private LinearLayout downloadLayout;

    public CoverStyle6Rating(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style6;
    }

    @Override
    public void initView(View view, AdBase ad) {
        if (view == null || ad == null) {
            return;
        }
        iconView = view.findViewById(R.id.xm_iv_icon);
        downloadLayout = view.findViewById(R.id.xm_ll_download);
        XMSdkManager.getInstance().loadRoundedImage(view.getContext(), iconView, ad.getImageUrl(), PackageUtils.getCornerRadius(5));

        // First tracking call; onComplete repeats it with the same null guard.
        if (actionHelper != null) {
            actionHelper.trackView(downloadLayout);
        }

        ratingView = view.findViewById(R.id.xm_rs_starts);
        // Passes the string "5" and the score converted to text by appending it to an empty
        // string.
        ratingView.setRating("5", ad.getScore() + "");
        TextView numView = view.findViewById(R.id.xm_tv_people_num);
        numView.setText("" + ad.getPeopleNum());
    }


    @Override
    public void onComplete() {
        if (actionHelper != null) {
            actionHelper.trackView(downloadLayout);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOff) {
        // Reuses the style 3 voice drawables.
        return voiceOff ? R.drawable.ad_reward_ic_voice_on_style3 : R.drawable.ad_reward_ic_voice_off_style3;
    }
}
