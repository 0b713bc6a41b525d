/*
 * Reward float cover for style 11. It shows the ad's image, wires a text close control, and keeps
 * the inherited bottom layout visible when the other views are hidden. A tap on the close control
 * is handled in onSubClick and reported to the reward callback.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

/**
 * desc   : 样式11布局实现
 */
public class CoverStyle11  extends BaseCoverView {

    private ImageView iconView;

    public CoverStyle11(Activity activity, AdBase ad, RewardCallback callback) {
        super(activity, ad, callback);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style11;
    }

    @Override
    public void initView(View view, AdBase ad) {
        if (view == null || ad == null) {
            return;
        }
        iconView = view.findViewById(R.id.xm_iv_icon);
        XMSdkManager.getInstance().loadImage3(iconView.getContext(), iconView, ad.getImageUrl());
        // Registers this cover as the close text's click listener; onSubClick below acts on that
        // id.
        view.findViewById(R.id.xm_tv_close).setOnClickListener(this);
    }

    @Override
    public void hideViews() {
        super.hideViews();
        // Runs after super.hideViews, so VISIBLE is the last state set on bottomLayout, whatever
        // the base did to it.
        bottomLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSubClick(View view) {
        // Always reports false to onCloseClick, unlike styles 12 to 14, which pass skipEnabled;
        // other view ids are ignored.
        if (view.getId() == R.id.xm_tv_close && callback != null) {
            callback.onCloseClick(false);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOff) {
        return voiceOff ? R.drawable.ad_reward_ic_voice_on_style9 : R.drawable.ad_reward_ic_voice_off_style9;
    }
}
