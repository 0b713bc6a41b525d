/*
 * Floating cover with a close button and a "get free" text. The base class's one-shot timer
 * reveals both together on the first time update, and hideViews hides both together. A close tap
 * reports skipEnabled to the callback, while the free text counts as an ad click carrying the
 * saved touch point. With delayed show, the operation button starts with a grey background and
 * switches back after 4000 ms.
 */
package com.fenvenex.xm.view.do_.cover;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvenex.mediation.R;
import com.fenvenex.shadow.base.HostDelegate;
import com.fenvenex.xm.dispatch.AdBase;
import com.fenvenex.xm.dispatch.XMSdkManager;
import com.fenvenex.xm.view.reward.RewardCallback;

public class Style16CoverView extends BaseCoverView {
    private ImageView closeView;
    private TextView freeView;

    /**
     * Created by a field initializer after the base constructor returns, in time for the first
     * onTimeUpdate. It needs both views from initView.
     */
    private final Runnable showCloseRunnable = new Runnable() {
        @Override
        public void run() {
            Style16CoverView.this.closeView.setVisibility(View.VISIBLE);
            Style16CoverView.this.freeView.setVisibility(View.VISIBLE);
        }
    };

    public Style16CoverView(Activity activity, AdBase adData, RewardCallback callback) {
        super(activity, adData, callback);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.xm_reward_float_cover_style16;
    }

    @Override
    public void hideViews() {
        super.hideViews();
        // Only closeView is checked: freeView is set in the same initView branch, so the two are
        // null together.
        if (this.closeView != null) {
            this.closeView.setVisibility(View.GONE);
            this.freeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(final View rootView, AdBase adData) {
        if (rootView != null && adData != null) {
            XMSdkManager.getInstance().loadImage3(rootView.getContext(), (ImageView) rootView.findViewById(R.id.xm_iv_icon), adData.getIconUrl());
            this.closeView = (ImageView) rootView.findViewById(R.id.xm_iv_close);
            this.freeView = (TextView) rootView.findViewById(R.id.tv_get_free);
            this.closeView.setOnClickListener(this);
            this.freeView.setOnClickListener(this);
            if (adData.isDelayedShow()) {
                // Operation button looks disabled for the first four seconds
                HostDelegate.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        Style16CoverView.this.operationView.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style11_dialog_grey));
                    }
                });
                HostDelegate.getInstance().getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Style16CoverView.this.operationView.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.ad_reward_bg_btn_style11_dialog));
                    }
                }, 4000);
            }
        }
    }

    @Override
    public void onSubClick(View v) {
        // A free-text click reaches the callback the same way as a bottom-bar click, with the same
        // clickInfo instance.
        if (v.getId() == R.id.xm_iv_close) {
            if (this.callback != null) {
                this.callback.onCloseClick(this.skipEnabled);
            }
        } else if (v.getId() == R.id.tv_get_free && this.callback != null) {
            this.callback.onAdClick(this.clickInfo);
        }
    }

    @Override
    protected int getVoiceIconRes(boolean voiceOn) {
        return voiceOn ? R.drawable.ad_reward_ic_voice_on_style12 : R.drawable.ad_reward_ic_voice_off_style12;
    }

    @Override
    public void onTimeUpdate(int duration, int playTime) {
        super.onTimeUpdate(duration, playTime);
        // Only the first time update posts the reveal. Both buttons show this.duration
        // milliseconds later; that is the ad's duration field, not the parameter.
        revealOnce(showCloseRunnable);
    }
}
