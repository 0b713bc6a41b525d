/*
 * Reward float cover for style 10. initView loads the ad's image into the icon view. hideViews
 * clears the inherited progress bar, network tip and voice toggle, and that icon too. The
 * constructor only passes the activity, ad and callback on to BaseCoverView.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

public class CoverStyle10  extends BaseCoverView {

    private ImageView iconView;

    public CoverStyle10(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style10;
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
        // This override skips super.hideViews, so only these four views are hidden. Each check
        // matters because iconView stays null when initView returns early on a null view or ad.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (wifiTipView != null) {
            wifiTipView.setVisibility(View.GONE);
        }
        if (voiceIcon != null) {
            voiceIcon.setVisibility(View.GONE);
        }

        if (iconView != null) {
            iconView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOff) {
        // Reuses the style 9 drawables; a true voiceOff returns the voice_on drawable.
        return voiceOff ? R.drawable.ad_reward_ic_voice_on_style9 : R.drawable.ad_reward_ic_voice_off_style9;
    }
}
