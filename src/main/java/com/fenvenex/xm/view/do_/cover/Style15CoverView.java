/*
 * Floating cover that adds a close button, revealed by the base class's one-shot timer on the
 * first time update and hidden again along with the other views. A close tap reports the current
 * skipEnabled value to the callback. With delayed show, the operation button gets a grey
 * background at once and its normal background after 4000 ms.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

public class Style15CoverView extends BaseCoverView {
    /**
     * Assigned in initView during the base constructor; it has no initializer, so that assignment
     * is kept.
     */
    private ImageView closeView;

    /**
     * Field initializers run after the base constructor returns, so this runnable exists by the
     * first onTimeUpdate. It relies on closeView having been set in initView.
     */
    private final Runnable showCloseRunnable = new Runnable() {
        @Override
        public void run() {
            Style15CoverView.this.closeView.setVisibility(View.VISIBLE);
        }
    };

    public Style15CoverView(Activity activity, AdBase adData, RewardCallback callback) {
        super(activity, adData, callback);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style15;
    }

    @Override
    public void hideViews() {
        super.hideViews();
        // closeView is null only if initView skipped its body because the root or the ad data was
        // null.
        if (this.closeView != null) {
            this.closeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(final View rootView, AdBase adData) {
        if (rootView != null && adData != null) {
            XMSdkManager.getInstance().loadImage3(rootView.getContext(), (ImageView) rootView.findViewById(R.id.xm_iv_icon), adData.getIconUrl());
            this.closeView = (ImageView) rootView.findViewById(R.id.xm_iv_close);
            this.closeView.setOnClickListener(this);
            if (adData.isDelayedShow()) {
                // Operation button looks disabled for the first four seconds
                HostDelegate.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Style15CoverView.this.operationView.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style2_grey));
                    }
                });
                // Both background changes go through the host main handler; the normal background
                // is restored 4000 ms after initView runs.
                HostDelegate.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Style15CoverView.this.operationView.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style2));
                    }
                }, 4000);
            }
        }
    }

    @Override
    public void onSubClick(View v) {
        // Other clicks on this cover, including the bottom bar and voice icon, were already
        // handled by the base onClick and are ignored here.
        if (v.getId() == R.id.xm_iv_close && this.callback != null) {
            this.callback.onCloseClick(this.skipEnabled);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOn) {
        return voiceOn ? R.drawable.ad_reward_ic_voice_on_style12 : R.drawable.ad_reward_ic_voice_off_style12;
    }

    @Override
    public void onTimeUpdate(int duration, int playTime) {
        super.onTimeUpdate(duration, playTime);
        // Only the first time update posts the reveal. The close button shows this.duration
        // milliseconds later; that is the ad's duration field, not the duration parameter.
        revealOnce(showCloseRunnable);
    }
}
