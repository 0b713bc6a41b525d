/*
 * Floating cover with a plain icon and its own voice icons, whose hide step leaves the bottom bar
 * alone.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

public class Style9CoverView extends BaseCoverView {
    private ImageView iconView;

    public Style9CoverView(Activity activity, AdBase adData, RewardCallback callback) {
        super(activity, adData, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style9;
    }

    @Override
    public void initView(View rootView, AdBase adData) {
        if (rootView != null && adData != null) {
            this.iconView = (ImageView) rootView.findViewById(R.id.xm_iv_icon);
            XMSdkManager.getInstance().loadImage3(this.iconView.getContext(), this.iconView, adData.getIconUrl());
        }
    }

    @Override
    public void hideViews() {
        // Replaces the base hideViews without calling it, so the bottom bar stays as it is. Each
        // view is null-checked, so this also works when binding was skipped.
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (this.wifiTipView != null) {
            this.wifiTipView.setVisibility(View.GONE);
        }
        if (this.voiceIcon != null) {
            this.voiceIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOn) {
        return voiceOn ? R.drawable.ad_reward_ic_voice_on_style9 : R.drawable.ad_reward_ic_voice_off_style9;
    }
}
