/*
 * Reward float cover for style 5. initView loads the ad's image into an icon view. hideViews
 * clears the inherited progress bar, network tip and voice toggle, but leaves the icon showing.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

public class CoverStyle5  extends BaseCoverView {

    private ImageView iconView;

    public CoverStyle5(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style5;
    }

    @Override
    public void initView(View view, AdBase ad) {
        if (view == null || ad == null) {
            return;
        }
        iconView = view.findViewById(R.id.xm_iv_icon);
        XMSdkManager.getInstance().loadImage3(iconView.getContext(), iconView, ad.getImageUrl());
    }

    @Override
    public void hideViews() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (wifiTipView != null) {
            wifiTipView.setVisibility(View.GONE);
        }
        if (voiceIcon != null) {
            voiceIcon.setVisibility(View.GONE);
        }
    }
}
