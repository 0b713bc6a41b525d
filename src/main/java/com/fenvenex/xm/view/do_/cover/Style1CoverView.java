/*
 * Simplest floating cover: it only adds the ad icon to the shared views and keeps every base
 * behaviour. Its hideViews override just defers to the base, so pending reveals are cancelled and
 * the bottom bar is hidden.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

public class Style1CoverView extends BaseCoverView {
    private ImageView iconView;

    public Style1CoverView(Activity activity, AdBase adData, RewardCallback callback) {
        super(activity, adData, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style1;
    }

    @Override
    public void initView(View rootView, AdBase adData) {
        if (rootView != null && adData != null) {
            this.iconView = (ImageView) rootView.findViewById(R.id.xm_iv_icon);
            XMSdkManager.getInstance().loadImage3(rootView.getContext(), this.iconView, adData.getIconUrl());
        }
    }

    @Override
    public void hideViews() {
        super.hideViews();
    }
}
